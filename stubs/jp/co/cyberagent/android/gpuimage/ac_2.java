package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (pixel size): keeps its values; apply() gives a copy. */
public class ac_2 extends o_2 {

    public int pixelSize;

    public void a(int value) {
        pixelSize = value;
    }
}
