package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's vignette filter: keeps its values; apply() gives a copy. */
public class GPUImageVignetteFilter extends GPUImageFilter {

    public float vignetteStart;

    public void setVignetteStart(float value) {
        vignetteStart = value;
    }
}
