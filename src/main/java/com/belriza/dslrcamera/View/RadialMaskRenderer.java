package com.belriza.dslrcamera.View;

import android.graphics.Bitmap;

/**
 * Renders a radial (zoom) blur: the picture is smeared along lines running out from a centre,
 * more strongly the farther a pixel is from it.
 */
public class RadialMaskRenderer {
    private static final int SAMPLES = 16;

    /**
     * Returns a new ARGB_8888 bitmap of src's size, blurred along lines through (x, y). Each pixel
     * averages SAMPLES source pixels on the segment from it toward the centre, of length
     * amount * 10 * distance (at most the whole distance), so the centre pixel stays sharp.
     */
    public static Bitmap createRadialMask(Bitmap src, float x, float y, float amount) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        float spread = Math.min(1f, amount * 10f);
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                float dx = (x - px) * spread;
                float dy = (y - py) * spread;
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = 0; i < SAMPLES; i++) {
                    float t = i / (float) (SAMPLES - 1);
                    int sx = Math.max(0, Math.min(w - 1, Math.round(px + dx * t)));
                    int sy = Math.max(0, Math.min(h - 1, Math.round(py + dy * t)));
                    int c = in[sy * w + sx];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                out[py * w + px] = (a / SAMPLES) << 24 | (r / SAMPLES) << 16 | (g / SAMPLES) << 8 | (b / SAMPLES);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
