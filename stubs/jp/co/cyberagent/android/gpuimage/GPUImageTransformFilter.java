package jp.co.cyberagent.android.gpuimage;

/** Stand-in for GPUImage's transform filter: keeps its 4x4 matrix; apply() gives a copy. */
public class GPUImageTransformFilter extends GPUImageFilter {

    public float[] transform3D;

    public void setTransform3D(float[] value) {
        transform3D = value;
    }
}
