package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for GPUImage's pixelation filter (pixel size, 1..100): pixelates in blocks of that size. */
public class GPUImagePixelationFilter extends GPUImageFilter {

    public float pixel;

    public void setPixel(float value) {
        pixel = value;
    }

    /** Pixelates with blocks of max(2, (int) pixel) pixels. */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        return SoftwareFilters.pixelate(bitmap, Math.max(2, (int) pixel));
    }
}
