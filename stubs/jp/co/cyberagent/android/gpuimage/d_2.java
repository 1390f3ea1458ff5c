package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (tone): keeps its values; apply() gives a copy. */
public class d_2 extends o_2 {

    public float tone;

    public void a(float value) {
        tone = value;
    }
}
