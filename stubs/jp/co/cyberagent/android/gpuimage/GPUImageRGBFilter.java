package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's RGB filter: keeps its values; apply() gives a copy. */
public class GPUImageRGBFilter extends GPUImageFilter {

    public float red;

    public void setRed(float value) {
        red = value;
    }
}
