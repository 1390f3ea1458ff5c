package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (exposure): keeps its values; apply() gives a copy. */
public class ai_2 extends o_2 {

    public float exposure;

    public void a(float value) {
        exposure = value;
    }
}
