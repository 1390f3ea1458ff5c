package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (gamma): keeps its values; apply() gives a copy. */
public class z_2 extends o_2 {

    public float gamma;

    public void a(float value) {
        gamma = value;
    }
}
