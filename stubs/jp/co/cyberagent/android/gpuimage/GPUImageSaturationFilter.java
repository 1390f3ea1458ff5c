package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's saturation filter: keeps its values; apply() gives a copy. */
public class GPUImageSaturationFilter extends GPUImageFilter {

    public float saturation;

    public void setSaturation(float value) {
        saturation = value;
    }
}
