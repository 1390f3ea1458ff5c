package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (contrast): keeps its values; apply() gives a copy. */
public class aj_2 extends o_2 {

    public float contrast;

    public void b(float value) {
        contrast = value;
    }
}
