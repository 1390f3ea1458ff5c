package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (saturation): keeps its values; apply() gives a copy. */
public class af_2 extends o_2 {

    public float saturation;

    public void a(float value) {
        saturation = value;
    }
}
