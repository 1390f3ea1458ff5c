package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (crosshatch): keeps its values; apply() gives a copy. */
public class g_2 extends o_2 {

    public float crosshatchA;
    public float crosshatchB;

    public void a(float value) {
        crosshatchA = value;
    }

    public void b(float value) {
        crosshatchB = value;
    }
}
