package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's haze filter: keeps its values; apply() gives a copy. */
public class GPUImageHazeFilter extends GPUImageFilter {

    public float distance;
    public float slope;

    public void setDistance(float value) {
        distance = value;
    }

    public void setSlope(float value) {
        slope = value;
    }
}
