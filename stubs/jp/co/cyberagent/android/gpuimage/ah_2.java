package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (brightness): keeps its values; apply() gives a copy. */
public class ah_2 extends o_2 {

    public float brightness;

    public void a(float value) {
        brightness = value;
    }
}
