package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (edge): keeps its values; apply() gives a copy. */
public class c_2 extends o_2 {

    public float edge;

    public void a(float value) {
        edge = value;
    }
}
