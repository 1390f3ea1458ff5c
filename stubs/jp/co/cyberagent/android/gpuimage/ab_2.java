package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for a GPUImage filter (colour balance, 1..100): pixelates in blocks of that size. */
public class ab_2 extends o_2 {

    public float colorBalance;

    public void a(float value) {
        colorBalance = value;
    }

    /** Pixelates with blocks of max(2, (int) colorBalance) pixels. */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        return SoftwareFilters.pixelate(bitmap, Math.max(2, (int) colorBalance));
    }
}
