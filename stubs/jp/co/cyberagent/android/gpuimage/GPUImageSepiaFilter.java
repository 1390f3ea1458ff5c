package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's sepia filter: keeps its values; apply() gives a copy. */
public class GPUImageSepiaFilter extends GPUImageFilter {

    public float intensity;

    public void setIntensity(float value) {
        intensity = value;
    }
}
