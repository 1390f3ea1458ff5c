package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for GPUImage's box blur filter: averages each pixel with those up to 10 pixels away. */
public class GPUImageBoxBlurFilter extends GPUImageFilter {

    public int radius = 10;

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return SoftwareFilters.boxBlur(bitmap, radius);
    }
}
