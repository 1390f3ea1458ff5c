package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's opacity filter: keeps its values; apply() gives a copy. */
public class GPUImageOpacityFilter extends GPUImageFilter {

    public float opacity;

    public void setOpacity(float value) {
        opacity = value;
    }
}
