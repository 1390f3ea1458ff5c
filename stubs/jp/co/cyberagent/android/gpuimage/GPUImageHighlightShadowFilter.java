package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's highlight and shadow filter: keeps its values; apply() gives a copy. */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    public float highlights;
    public float shadows;

    public void setHighlights(float value) {
        highlights = value;
    }

    public void setShadows(float value) {
        shadows = value;
    }
}
