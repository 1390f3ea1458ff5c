package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (temperature): keeps its values; apply() gives a copy. */
public class aq_2 extends o_2 {

    public float temperature;

    public void a(float value) {
        temperature = value;
    }
}
