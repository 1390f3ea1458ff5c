package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (offset): keeps its values; apply() gives a copy. */
public class u_2 extends o_2 {

    public float offsetA;
    public float offsetB;

    public void a(float value) {
        offsetA = value;
    }

    public void b(float value) {
        offsetB = value;
    }
}
