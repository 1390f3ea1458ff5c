package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's white balance filter: keeps its values; apply() gives a copy. */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    public float temperature;

    public void setTemperature(float value) {
        temperature = value;
    }
}
