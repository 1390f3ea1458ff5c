package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's monochrome filter: keeps its values; apply() gives a copy. */
public class GPUImageMonochromeFilter extends GPUImageFilter {

    public float intensity;

    public void setIntensity(float value) {
        intensity = value;
    }
}
