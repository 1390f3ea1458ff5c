package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (vibrance): keeps its values; apply() gives a copy. */
public class l_2 extends o_2 {

    public float vibrance;

    public void a(float value) {
        vibrance = value;
    }
}
