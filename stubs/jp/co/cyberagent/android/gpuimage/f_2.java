package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (monochrome): keeps its values; apply() gives a copy. */
public class f_2 extends o_2 {

    public float monochrome;

    public void a(float value) {
        monochrome = value;
    }
}
