package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's posterize filter: keeps its values; apply() gives a copy. */
public class GPUImagePosterizeFilter extends GPUImageFilter {

    public int colorLevels;

    public void setColorLevels(int value) {
        colorLevels = value;
    }
}
