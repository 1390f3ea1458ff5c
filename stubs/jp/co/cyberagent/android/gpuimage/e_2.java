package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in for a GPUImage filter (pixelation): fills 10 x 10 pixel blocks with their average. */
public class e_2 extends o_2 {

    public int blockSize = 10;

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return SoftwareFilters.pixelate(bitmap, blockSize);
    }
}
