package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (levels): keeps its values; apply() gives a copy. */
public class n_2 extends o_2 {

    public float levels;

    public void a(float value) {
        levels = value;
    }
}
