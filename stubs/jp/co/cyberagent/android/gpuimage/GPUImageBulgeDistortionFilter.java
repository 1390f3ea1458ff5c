package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's bulge distortion filter: keeps its values; apply() gives a copy. */
public class GPUImageBulgeDistortionFilter extends GPUImageFilter {

    public float radius;
    public float scale;

    public void setRadius(float value) {
        radius = value;
    }

    public void setScale(float value) {
        scale = value;
    }
}
