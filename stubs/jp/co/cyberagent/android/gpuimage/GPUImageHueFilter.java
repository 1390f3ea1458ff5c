package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's hue filter: keeps its values; apply() gives a copy. */
public class GPUImageHueFilter extends GPUImageFilter {

    public float hue;

    public void setHue(float value) {
        hue = value;
    }
}
