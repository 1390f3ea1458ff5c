package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's dissolve blend filter: keeps its values; apply() gives a copy. */
public class GPUImageDissolveBlendFilter extends GPUImageFilter {

    public float mix;

    public void setMix(float value) {
        mix = value;
    }
}
