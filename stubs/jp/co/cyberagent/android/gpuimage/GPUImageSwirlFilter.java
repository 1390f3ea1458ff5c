package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's swirl filter: keeps its values; apply() gives a copy. */
public class GPUImageSwirlFilter extends GPUImageFilter {

    public float angle;

    public void setAngle(float value) {
        angle = value;
    }
}
