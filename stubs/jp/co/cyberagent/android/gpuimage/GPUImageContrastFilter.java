package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's contrast filter: keeps its values; apply() gives a copy. */
public class GPUImageContrastFilter extends GPUImageFilter {

    public float contrast;

    public void setContrast(float value) {
        contrast = value;
    }
}
