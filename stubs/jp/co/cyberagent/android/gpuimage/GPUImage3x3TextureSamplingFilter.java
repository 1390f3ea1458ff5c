package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's 3x3 texture sampling filter: keeps its values; apply() gives a copy. */
public class GPUImage3x3TextureSamplingFilter extends GPUImageFilter {

    public float lineSize;

    public void setLineSize(float value) {
        lineSize = value;
    }
}
