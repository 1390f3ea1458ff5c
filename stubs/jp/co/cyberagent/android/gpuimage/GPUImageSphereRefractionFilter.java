package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's sphere refraction filter: keeps its values; apply() gives a copy. */
public class GPUImageSphereRefractionFilter extends GPUImageFilter {

    public float radius;

    public void setRadius(float value) {
        radius = value;
    }
}
