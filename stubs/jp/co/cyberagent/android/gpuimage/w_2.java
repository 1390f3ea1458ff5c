package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (hue rotation): keeps its values; apply() gives a copy. */
public class w_2 extends o_2 {

    public float hueRotation;

    public void a(float value) {
        hueRotation = value;
    }
}
