/*
 * Holds one static method per preset look, each putting a fixed 4x5 colour matrix on the given
 * view as a ColorMatrixColorFilter; applyOriginal removes the filter instead. Presets do not
 * stack, because each call replaces the view's current filter. Each output channel is its row's
 * weighted sum of the input R, G, B and A plus the offset, and Android clamps the result to
 * 0..255.
 */
package com.belriza.dslrcamera.View;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The preset looks of the effect list. Each one sets a color matrix filter on the ImageView; the
 * picture itself is not changed. Matrix rows are red, green, blue, alpha, offsets in 0..255.
 */
public class EffectFilters {

    /**
     * Every preset goes through here, so the last one applied is the only one in effect.
     */
    private static void apply(ImageView imageView, float[] matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyOriginal(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void applyGreyscale(ImageView imageView) {
        // The 0.299, 0.587 and 0.114 luma weights sum to 1, so all three channels get the same
        // brightness. White stays 255, and pure red becomes about 76.
        apply(imageView, new float[]{
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0.299f, 0.587f, 0.114f, 0, 0,
                0, 0, 0, 1, 0});
    }

    public static void applySepia(ImageView imageView) {
        // The rows sum above 1 for red, so light tones clip. White gives red 1.351 × 255, clamped
        // to 255, and blue 0.937 × 255, about 239.
        apply(imageView, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Brighter and softer: less contrast, lifted shadows. */
    public static void applyBloom(ImageView imageView) {
        // Worked example: input 0 becomes 45, and input 255 becomes 274.5, clamped to 255, so the
        // tonal range shrinks to 45..255.
        apply(imageView, new float[]{
                0.9f, 0, 0, 0, 45,
                0, 0.9f, 0, 0, 45,
                0, 0, 0.9f, 0, 45,
                0, 0, 0, 1, 0});
    }

    /** Brownish and a little darker. */
    public static void applyKakao(ImageView imageView) {
        apply(imageView, new float[]{
                0.5f, 0.4f, 0.1f, 0, 15,
                0.35f, 0.45f, 0.1f, 0, 5,
                0.2f, 0.3f, 0.2f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Faded and yellowed. */
    public static void applyOld(ImageView imageView) {
        apply(imageView, new float[]{
                0.6f, 0.3f, 0.1f, 0, 40,
                0.3f, 0.6f, 0.1f, 0, 30,
                0.2f, 0.2f, 0.4f, 0, 10,
                0, 0, 0, 1, 0});
    }

    /** Cool grey. */
    public static void applyMoon(ImageView imageView) {
        apply(imageView, new float[]{
                0.27f, 0.53f, 0.1f, 0, 0,
                0.28f, 0.56f, 0.11f, 0, 5,
                0.3f, 0.59f, 0.11f, 0, 25,
                0, 0, 0, 1, 0});
    }

    /** Darker and bluish. */
    public static void applyNight(ImageView imageView) {
        // Only the diagonal and the blue offset are set, so each channel is scaled on its own.
        // White ends as about 128, 140 and 224.
        apply(imageView, new float[]{
                0.5f, 0, 0, 0, 0,
                0, 0.55f, 0, 0, 0,
                0, 0, 0.8f, 0, 20,
                0, 0, 0, 1, 0});
    }

    /** Warm yellow. */
    public static void applyGold(ImageView imageView) {
        apply(imageView, new float[]{
                1.1f, 0, 0, 0, 30,
                0, 1.0f, 0, 0, 20,
                0, 0, 0.6f, 0, 0,
                0, 0, 0, 1, 0});
    }

    public static void applyBlue(ImageView imageView) {
        apply(imageView, new float[]{
                0.8f, 0, 0, 0, 0,
                0, 0.9f, 0, 0, 0,
                0, 0, 1.2f, 0, 40,
                0, 0, 0, 1, 0});
    }

    /** Soft pink rose. */
    public static void applyCharm(ImageView imageView) {
        apply(imageView, new float[]{
                1.0f, 0, 0, 0, 40,
                0, 0.85f, 0, 0, 15,
                0, 0, 0.9f, 0, 30,
                0, 0, 0, 1, 0});
    }

    /** Bright and warm. */
    public static void applyHappy(ImageView imageView) {
        apply(imageView, new float[]{
                1.15f, 0, 0, 0, 25,
                0, 1.1f, 0, 0, 15,
                0, 0, 0.95f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Saturation 1.6 with a pink push. */
    public static void applyCandy(ImageView imageView) {
        // Each row sums to 1.0, so greys keep their level before the offsets are added. Mid grey
        // 128 gives 158, 128 and 153.
        apply(imageView, new float[]{
                1.472f, -0.429f, -0.043f, 0, 30,
                -0.128f, 1.171f, -0.043f, 0, 0,
                -0.128f, -0.429f, 1.557f, 0, 25,
                0, 0, 0, 1, 0});
    }

    /** Mostly grey with low contrast. */
    public static void applySmoky(ImageView imageView) {
        // Each row sums to 0.7 plus an offset of 50, so black becomes 50 and white about 229 in
        // every channel.
        apply(imageView, new float[]{
                0.314f, 0.351f, 0.035f, 0, 50,
                0.104f, 0.561f, 0.035f, 0, 50,
                0.104f, 0.351f, 0.245f, 0, 50,
                0, 0, 0, 1, 0});
    }

    public static void applyGreen(ImageView imageView) {
        apply(imageView, new float[]{
                0.85f, 0, 0, 0, 0,
                0, 1.2f, 0, 0, 30,
                0, 0, 0.85f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Contrast doubled around mid grey. */
    public static void applyToon(ImageView imageView) {
        // Worked example: 128 stays 128, 200 gives 272 clamped to 255, and 50 gives -28 clamped to
        // 0, so most tones are pushed to the ends.
        apply(imageView, new float[]{
                2, 0, 0, 0, -128,
                0, 2, 0, 0, -128,
                0, 0, 2, 0, -128,
                0, 0, 0, 1, 0});
    }

    /** Cool and faded. */
    public static void applyMoonrise(ImageView imageView) {
        apply(imageView, new float[]{
                0.75f, 0, 0, 0, 35,
                0, 0.75f, 0, 0, 45,
                0, 0, 0.75f, 0, 70,
                0, 0, 0, 1, 0});
    }

    /** Dark blue. */
    public static void applyMidnight(ImageView imageView) {
        apply(imageView, new float[]{
                0.3f, 0, 0, 0, 0,
                0, 0.35f, 0, 0, 10,
                0, 0, 0.6f, 0, 50,
                0, 0, 0, 1, 0});
    }

    /** Saturation 1.4 and contrast 1.3. */
    public static void applyPunch(ImageView imageView) {
        // The rows sum to about 1.3, so grey 128 gives 166.4 - 38 = 128.4. Mid grey stays put
        // while darker and lighter tones spread apart.
        apply(imageView, new float[]{
                1.71f, -0.372f, -0.038f, 0, -38,
                -0.111f, 1.448f, -0.038f, 0, -38,
                -0.111f, -0.372f, 1.782f, 0, -38,
                0, 0, 0, 1, 0});
    }
}
