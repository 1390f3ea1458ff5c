package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for the GPUImage base filter. Filters keep the values they are given; only those
 * with a software result override apply().
 */
public class GPUImageFilter {

    /** Returns a mutable ARGB_8888 copy of the bitmap. */
    public Bitmap apply(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
