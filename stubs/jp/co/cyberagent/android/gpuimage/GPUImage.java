package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the GPUImage renderer: there is no GPU here, so a filter's result comes from its
 * software apply().
 */
public class GPUImage {

    // The base filter gives a plain copy until a filter is set.
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Stands for the GPU render request; nothing to do here. */
    public void requestRender() {
    }

    /** Returns the filter's result for the bitmap. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
