package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's gamma filter: keeps its values; apply() gives a copy. */
public class GPUImageGammaFilter extends GPUImageFilter {

    public float gamma;

    public void setGamma(float value) {
        gamma = value;
    }
}
