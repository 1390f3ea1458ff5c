package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's sharpen filter: keeps its values; apply() gives a copy. */
public class GPUImageSharpenFilter extends GPUImageFilter {

    public float sharpness;

    public void setSharpness(float value) {
        sharpness = value;
    }
}
