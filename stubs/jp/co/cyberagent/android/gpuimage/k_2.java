package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (bilateral): keeps its values; apply() gives a copy. */
public class k_2 extends o_2 {

    public float bilateralA;
    public float bilateralB;

    public void a(float value) {
        bilateralA = value;
    }

    public void b(float value) {
        bilateralB = value;
    }
}
