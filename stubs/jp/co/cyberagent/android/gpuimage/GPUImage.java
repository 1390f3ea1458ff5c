package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the GPUImage renderer: there is no GPU here, so a filter's result comes from its
 * software apply().
 */
public class GPUImage {

    private o_2 filter;

    public GPUImage(Context context) {
    }

    public void setFilter(o_2 filter) {
        this.filter = filter;
    }

    /** Stands for the GPU render request; nothing to do here. */
    public void a() {
    }

    /** Returns the filter's result for the bitmap, or a copy of it when no filter is set. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (filter == null) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return filter.apply(bitmap);
    }
}
