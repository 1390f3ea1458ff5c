package jp.co.cyberagent.android.gpuimage;

/** Stand-in for a GPUImage filter (colour level): keeps its values; apply() gives a copy. */
public class x_2 extends o_2 {

    public float colorLevelLow;
    public float colorLevelMid;
    public float colorLevelHigh;

    public void a(float low, float mid, float high) {
        colorLevelLow = low;
        colorLevelMid = mid;
        colorLevelHigh = high;
    }
}
