package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (alpha): keeps its values; apply() gives a copy. */
public class aa_2 extends o_2 {

    public float alpha;

    public void a(float value) {
        alpha = value;
    }
}
