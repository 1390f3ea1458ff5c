package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for GPUImage's Gaussian blur filter (blur size, 0..5): a box blur that grows with the value. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    public float blurSize;

    public void setBlurSize(float value) {
        blurSize = value;
    }

    /** Blurs with radius 1 + blurSize * shorter side / 40; blurSize 0 or less gives a copy. */
    @Override
    public Bitmap apply(Bitmap bitmap) {
        if (blurSize <= 0) {
            return super.apply(bitmap);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return SoftwareFilters.boxBlur(bitmap, 1 + (int) (blurSize * side / 40));
    }
}
