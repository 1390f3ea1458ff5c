package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (posterize): keeps its values; apply() gives a copy. */
public class q_2 extends o_2 {

    public float posterize;

    public void a(float value) {
        posterize = value;
    }
}
