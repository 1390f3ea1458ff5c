package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's bilateral filter: keeps its values; apply() gives a copy. */
public class GPUImageBilateralFilter extends GPUImageFilter {

    public float distanceNormalizationFactor;

    public void setDistanceNormalizationFactor(float value) {
        distanceNormalizationFactor = value;
    }
}
