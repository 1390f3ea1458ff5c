package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's levels filter: keeps its values; apply() gives a copy. */
public class GPUImageLevelsFilter extends GPUImageFilter {

    public float min;
    public float mid;
    public float max;

    public void setMin(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }
}
