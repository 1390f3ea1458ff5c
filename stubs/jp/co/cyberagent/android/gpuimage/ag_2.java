package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (hue): keeps its values; apply() gives a copy. */
public class ag_2 extends o_2 {

    public float hue;

    public void a(float value) {
        hue = value;
    }
}
