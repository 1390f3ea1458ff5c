package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (highlight and shadow): keeps its values; apply() gives a copy. */
public class v_2 extends o_2 {

    public float highlights;
    public float shadows;

    public void a(float value) {
        highlights = value;
    }

    public void b(float value) {
        shadows = value;
    }
}
