package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for a GPUImage filter (box blur): averages each pixel with those up to 10 pixels away. */
public class e_2 extends o_2 {

    public int radius = 10;

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return SoftwareFilters.boxBlur(bitmap, radius);
    }
}
