package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's glass sphere filter: keeps its values; apply() gives a copy. */
public class GPUImageGlassSphereFilter extends GPUImageFilter {

    public float radius;

    public void setRadius(float value) {
        radius = value;
    }
}
