package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for a GPUImage filter (smoothing, 0..5): a box blur that grows with the value. */
public class r_2 extends o_2 {

    public float smoothing;

    public void a(float value) {
        smoothing = value;
    }

    /** Blurs with radius 1 + smoothing * shorter side / 40; smoothing 0 or less gives a copy. */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        if (smoothing <= 0) {
            return super.apply(bitmap);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return SoftwareFilters.boxBlur(bitmap, 1 + (int) (smoothing * side / 40));
    }
}
