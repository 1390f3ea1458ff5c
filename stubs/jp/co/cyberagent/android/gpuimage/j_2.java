package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (luminance): keeps its values; apply() gives a copy. */
public class j_2 extends o_2 {

    public float luminance;

    public void a(float value) {
        luminance = value;
    }
}
