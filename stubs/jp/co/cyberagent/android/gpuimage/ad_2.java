package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (vignette): keeps its values; apply() gives a copy. */
public class ad_2 extends o_2 {

    public float vignette;

    public void a(float value) {
        vignette = value;
    }
}
