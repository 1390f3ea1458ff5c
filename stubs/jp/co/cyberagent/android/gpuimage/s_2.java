package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (blur): keeps its values; apply() gives a copy. */
public class s_2 extends o_2 {

    public float blur;

    public void b(float value) {
        blur = value;
    }
}
