package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (pixelate): keeps its values; apply() gives a copy. */
public class m_2 extends o_2 {

    public float pixelate;

    public void b(float value) {
        pixelate = value;
    }
}
