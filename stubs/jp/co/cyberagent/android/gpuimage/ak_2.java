package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (sharpness): keeps its values; apply() gives a copy. */
public class ak_2 extends o_2 {

    public float sharpness;

    public void b(float value) {
        sharpness = value;
    }
}
