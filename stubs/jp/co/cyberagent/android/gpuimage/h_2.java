package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (colour matrix): keeps its values; apply() gives a copy. */
public class h_2 extends o_2 {

    public float[] colorMatrix;

    public void b(float[] value) {
        colorMatrix = value;
    }
}
