package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (soft filter): keeps its values; apply() gives a copy. */
public class ap_2 extends o_2 {

    public float softFilter;

    public void a(float value) {
        softFilter = value;
    }
}
