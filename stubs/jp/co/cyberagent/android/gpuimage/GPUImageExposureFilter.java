package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's exposure filter: keeps its values; apply() gives a copy. */
public class GPUImageExposureFilter extends GPUImageFilter {

    public float exposure;

    public void setExposure(float value) {
        exposure = value;
    }
}
