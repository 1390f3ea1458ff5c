package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (rotation): keeps its 4x4 matrix; apply() gives a copy. */
public class al_2 extends o_2 {

    public float[] rotation;

    public void a(float[] value) {
        rotation = value;
    }
}
