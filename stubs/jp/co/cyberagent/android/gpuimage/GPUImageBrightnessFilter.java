package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's brightness filter: keeps its values; apply() gives a copy. */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    public float brightness;

    public void setBrightness(float value) {
        brightness = value;
    }
}
