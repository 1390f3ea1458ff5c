package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's colour balance filter: keeps its values; apply() gives a copy. */
public class GPUImageColorBalanceFilter extends GPUImageFilter {

    public float[] midtones;

    public void setMidtones(float[] value) {
        midtones = value;
    }
}
