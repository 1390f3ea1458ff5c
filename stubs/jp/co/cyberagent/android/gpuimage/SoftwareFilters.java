package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Part of the GPUImage stand-in: software blur and pixelation on int[] ARGB pixels. */
final class SoftwareFilters {

    private SoftwareFilters() {
    }

    /**
     * Box blur with the given radius, run along rows then columns with a running sum. Edge
     * pixels repeat outward.
     */
    static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blurLine(pixels, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(tmp, pixels, x, w, h, radius);
        }
        return toBitmap(pixels, w, h);
    }

    /** Blurs n pixels of src, from start in steps of step, into the same places of dst. */
    private static void blurLine(int[] src, int[] dst, int start, int step, int n, int r) {
        int div = 2 * r + 1;
        int a = 0, red = 0, green = 0, blue = 0;
        for (int i = -r; i <= r; i++) {
            int c = src[start + clamp(i, n) * step];
            a += c >>> 24;
            red += (c >> 16) & 0xFF;
            green += (c >> 8) & 0xFF;
            blue += c & 0xFF;
        }
        for (int i = 0; i < n; i++) {
            dst[start + i * step] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
            // Slide the window one pixel: drop its first pixel, add the next one.
            int out = src[start + clamp(i - r, n) * step];
            int in = src[start + clamp(i + r + 1, n) * step];
            a += (in >>> 24) - (out >>> 24);
            red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            blue += (in & 0xFF) - (out & 0xFF);
        }
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : i >= n ? n - 1 : i;
    }

    /** Fills each block x block square (smaller at the right and bottom edges) with its average. */
    static Bitmap pixelate(Bitmap bitmap, int block) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int by = 0; by < h; by += block) {
            for (int bx = 0; bx < w; bx += block) {
                int ex = Math.min(bx + block, w);
                int ey = Math.min(by + block, h);
                long a = 0, red = 0, green = 0, blue = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = pixels[y * w + x];
                        a += c >>> 24;
                        red += (c >> 16) & 0xFF;
                        green += (c >> 8) & 0xFF;
                        blue += c & 0xFF;
                    }
                }
                int count = (ex - bx) * (ey - by);
                int avg = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (green / count) << 8 | (int) (blue / count);
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        pixels[y * w + x] = avg;
                    }
                }
            }
        }
        return toBitmap(pixels, w, h);
    }

    private static Bitmap toBitmap(int[] pixels, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
