/*
 * Turns a single 0-100 slider value into parameter settings on a GPUImage filter. The constructor
 * checks the runtime type of the given filter once, picks the matching adjuster from a chain of
 * instanceof tests and keeps it for the controller's lifetime. Each later applyProgress call is
 * forwarded to that adjuster, which scales the value into the range of one or more of the filter's
 * setters. All adjusters share the linear scaling helpers of their abstract base. A filter type
 * that matches no branch leaves the controller with no adjuster, so progress calls then do
 * nothing.
 */
package com.belriza.dslrcamera.View;

import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class FilterController {

    /**
     * Chosen once in the constructor and never reassigned; it is null when the filter's type is
     * not recognised, which applyProgress checks before delegating.
     */
    private final FilterAdjuster<? extends GPUImageFilter> adjuster;

    public FilterController(GPUImageFilter filter) {
        // The first instanceof test that succeeds wins, so if a listed type extends another listed
        // type, the subtype's branch must stay above its supertype's or it will never be reached;
        // a null filter fails every test and falls through to the else branch.
        if (filter instanceof GPUImageSharpenFilter) {
            adjuster = new SharpnessAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageSepiaFilter) {
            adjuster = new SepiaAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageContrastFilter) {
            adjuster = new ContrastAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageGammaFilter) {
            adjuster = new GammaAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageBrightnessFilter) {
            adjuster = new BrightnessAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageSobelEdgeDetection) {
            adjuster = new SobelAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageEmbossFilter) {
            adjuster = new EmbossAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImage3x3TextureSamplingFilter) {
            // Tested after the sharpen, Sobel and emboss branches, so it only catches 3x3 sampling
            // filters that those earlier branches did not claim; moving it higher would take over
            // any of those earlier types that extend it.
            adjuster = new EdgeAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageHueFilter) {
            adjuster = new HueRotationAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImagePosterizeFilter) {
            adjuster = new PosterizeAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImagePixelationFilter) {
            adjuster = new PixelationAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageSaturationFilter) {
            adjuster = new SaturationAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageExposureFilter) {
            adjuster = new ExposureAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageHighlightShadowFilter) {
            adjuster = new HighlightShadowAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageMonochromeFilter) {
            adjuster = new MonochromeAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageOpacityFilter) {
            adjuster = new AlphaAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageRGBFilter) {
            adjuster = new RGBAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageWhiteBalanceFilter) {
            adjuster = new TemperatureAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageVignetteFilter) {
            adjuster = new VignetteAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageDissolveBlendFilter) {
            adjuster = new DissolveBlendAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageGaussianBlurFilter) {
            adjuster = new GaussianBlurAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageCrosshatchFilter) {
            adjuster = new CrosshatchAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageBulgeDistortionFilter) {
            adjuster = new BulgeDistortionAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageGlassSphereFilter) {
            adjuster = new GlassSphereAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageHazeFilter) {
            adjuster = new HazeAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageSphereRefractionFilter) {
            adjuster = new SphereRefractionAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageSwirlFilter) {
            adjuster = new SwirlAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageColorBalanceFilter) {
            adjuster = new ColorBalanceAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageLevelsFilter) {
            adjuster = new LevelsAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageBilateralFilter) {
            adjuster = new BilateralAdjuster().setFilter(filter);
        }

        else if (filter instanceof GPUImageTransformFilter) {
            adjuster = new RotationAdjuster().setFilter(filter);
        }

        else  {
            // Leaves the controller inert, so applyProgress returns without touching the filter.
            adjuster = null;
        }
    }

    /**
     * Expects the slider's 0-100 value; nothing clamps it, so a value outside that range is
     * extrapolated linearly past each setter's bounds by the scaling helpers.
     */
    public void applyProgress(int value) {
        if (adjuster != null) {
            adjuster.applyProgress(value);
        }
    }

    /**
     * Base for the per-filter adjusters: it stores the filter given to setFilter and supplies the
     * scaling helpers. Subclasses read the filter back through getFilter, which returns a plain
     * GPUImageFilter whatever T is, and cast it to their own type. The cast holds because the
     * constructor only hands each adjuster a filter that passed the matching instanceof test.
     */
    private abstract class FilterAdjuster<T extends GPUImageFilter> {

        private GPUImageFilter filter;

        // Maps a 0-100 progress value linearly onto [min, max].
        public float scaleFloat(int progress, float min, float max) {
            // Multiplies before dividing in float, so small ranges keep their precision; for
            // example, progress 25 over [-4, 4] gives 8 * 25 / 100 - 4 = -2, and progress 0 and
            // 100 land exactly on min and max.
            float range = max - min;
            return (range * progress) / 100F + min;
        }

        /**
         * Integer version of the same mapping, and the division truncates; for example, progress
         * 50 over [1, 50] gives 49 * 50 / 100 = 24 (2450 truncated), plus 1 = 25, and within 0-100
         * only progress 100 reaches max.
         */
        public int scaleInt(int progress, int min, int max) {
            int range = max - min;
            return range * progress / 100 + min;
        }

        /**
         * Returns this so the constructor can create an adjuster and bind its filter in one
         * expression; it must run before applyProgress, or getFilter yields null and the
         * subclass's setter call throws a NullPointerException.
         */
        public FilterAdjuster<T> setFilter(GPUImageFilter filter) {
            this.filter = filter;
            return this;
        }

        public GPUImageFilter getFilter() {
            return filter;
        }

        /**
         * Each subclass implements this to scale the 0-100 value and push it into its filter's
         * setters.
         */
        public abstract void applyProgress(int value);
    }

    /**
     * Progress 50 maps to sharpness 0, and lower values give negative sharpness down to -4.
     */
    private class SharpnessAdjuster extends FilterAdjuster<GPUImageSharpenFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageSharpenFilter) getFilter()).setSharpness(scaleFloat(value, -4F, 4F));
        }
    }

    private class SepiaAdjuster extends FilterAdjuster<GPUImageSepiaFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageSepiaFilter) getFilter()).setIntensity(scaleFloat(value, 0F, 2F));
        }
    }

    private class SaturationAdjuster extends FilterAdjuster<GPUImageSaturationFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageSaturationFilter) getFilter()).setSaturation(scaleFloat(value, 0F, 2F));
        }
    }

    /**
     * Builds a fresh rotation matrix on every call instead of accumulating, so each value sets an
     * absolute angle.
     */
    private class RotationAdjuster extends FilterAdjuster<GPUImageTransformFilter> {

        @Override
        public void applyProgress(int value) {
            // Sixteen floats hold one 4x4 matrix, which setRotateM fills starting at offset 0.
            float[] transformationMatrix = new float[16];
            // The angle is computed in integer arithmetic before widening to float, so it moves in
            // whole degrees: progress 55 gives 55 * 360 / 100 = 198 degrees about the z axis (0,
            // 0, 1), which turns the image within its own plane.
            Matrix.setRotateM(transformationMatrix, 0, value * 360 / 100, 0, 0, 1);
            ((GPUImageTransformFilter) getFilter()).setTransform3D(transformationMatrix);
        }
    }

    /**
     * Only the red channel follows the slider, from 0 to 1; green and blue keep whatever the
     * filter already holds.
     */
    private class RGBAdjuster extends FilterAdjuster<GPUImageRGBFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageRGBFilter) getFilter()).setRed(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Uses scaleInt because color levels are whole numbers, and the lower bound of 1 means
     * progress 0 still sets one level.
     */
    private class PosterizeAdjuster extends FilterAdjuster<GPUImagePosterizeFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImagePosterizeFilter) getFilter()).setColorLevels(scaleInt(value, 1, 50));
        }
    }

    /**
     * The int bounds 1 and 100 widen to float, so the pixel size runs from 1 at progress 0 to 100
     * at progress 100.
     */
    private class PixelationAdjuster extends FilterAdjuster<GPUImagePixelationFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImagePixelationFilter) getFilter()).setPixel(scaleFloat(value, 1, 100));
        }
    }

    private class AlphaAdjuster extends FilterAdjuster<GPUImageOpacityFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageOpacityFilter) getFilter()).setOpacity(scaleFloat(value, 0F, 1F));
        }
    }

    private class MonochromeAdjuster extends FilterAdjuster<GPUImageMonochromeFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageMonochromeFilter) getFilter()).setIntensity(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Only the middle of the three setMin arguments follows the slider; the first stays 0 and the
     * last stays 1.
     */
    private class LevelsAdjuster extends FilterAdjuster<GPUImageLevelsFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageLevelsFilter) getFilter()).setMin(0F, scaleFloat(value, 0F, 1F), 1F);
        }
    }

    /**
     * Progress maps straight onto 0-360, so progress 50 gives 180.
     */
    private class HueRotationAdjuster extends FilterAdjuster<GPUImageHueFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageHueFilter) getFilter()).setHue(scaleFloat(value, 0F, 360F));
        }
    }

    /**
     * Shadows and highlights receive the same scaled value, so one slider moves both together.
     */
    private class HighlightShadowAdjuster extends FilterAdjuster<GPUImageHighlightShadowFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageHighlightShadowFilter) getFilter()).setShadows(scaleFloat(value, 0F, 1F));
            ((GPUImageHighlightShadowFilter) getFilter()).setHighlights(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Distance and slope share one scaled value in [-0.3, 0.3], and progress 50 sets both to 0.
     */
    private class HazeAdjuster extends FilterAdjuster<GPUImageHazeFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageHazeFilter) getFilter()).setDistance(scaleFloat(value, -.3f, .3f));
            ((GPUImageHazeFilter) getFilter()).setSlope(scaleFloat(value, -.3f, .3f));
        }
    }

    private class GlassSphereAdjuster extends FilterAdjuster<GPUImageGlassSphereFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageGlassSphereFilter) getFilter()).setRadius(scaleFloat(value, 0F, 1F));
        }
    }

    private class GaussianBlurAdjuster extends FilterAdjuster<GPUImageGaussianBlurFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageGaussianBlurFilter) getFilter()).setBlurSize(scaleFloat(value, 0F, 5F));
        }
    }

    private class GammaAdjuster extends FilterAdjuster<GPUImageGammaFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageGammaFilter) getFilter()).setGamma(scaleFloat(value, 0F, 3F));
        }
    }

    private class EdgeAdjuster extends FilterAdjuster<GPUImage3x3TextureSamplingFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImage3x3TextureSamplingFilter) getFilter()).setLineSize(scaleFloat(value, 0F, 5F));
        }
    }

    /**
     * The range is symmetric: progress 50 gives exposure 0, and each step of 1 moves the exposure
     * by 0.2.
     */
    private class ExposureAdjuster extends FilterAdjuster<GPUImageExposureFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageExposureFilter) getFilter()).setExposure(scaleFloat(value, -10F, 10F));
        }
    }

    private class EmbossAdjuster extends FilterAdjuster<GPUImageEmbossFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageEmbossFilter) getFilter()).setIntensity(scaleFloat(value, 0F, 4F));
        }
    }

    private class ContrastAdjuster extends FilterAdjuster<GPUImageContrastFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageContrastFilter) getFilter()).setContrast(scaleFloat(value, 0f, 2f));
        }
    }

    /**
     * Spacing and line width scale together, so the line width always stays one tenth of the
     * spacing, and both are 0 at progress 0.
     */
    private class CrosshatchAdjuster extends FilterAdjuster<GPUImageCrosshatchFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageCrosshatchFilter) getFilter()).setCrossHatchSpacing(scaleFloat(value, 0f, 0.06f));
            ((GPUImageCrosshatchFilter) getFilter()).setLineWidth(scaleFloat(value, 0f, 0.006f));
        }
    }

    private class DissolveBlendAdjuster extends FilterAdjuster<GPUImageDissolveBlendFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageDissolveBlendFilter) getFilter()).setMix(scaleFloat(value, 0f, 1f));
        }
    }

    private class ColorBalanceAdjuster extends FilterAdjuster<GPUImageColorBalanceFilter> {

        @Override
        public void applyProgress(int value) {
            // Red follows the full progress, while green and blue use the progress halved and
            // divided by three in integer division first; progress 75 gives r = 0.75, g =
            // scaleFloat(37) = 0.37 and b = scaleFloat(25) = 0.25.
            float r = scaleFloat(value, 0f, 1f);
            float g = scaleFloat(value / 2, 0f, 1f);
            float b = scaleFloat(value / 3, 0f, 1f);
            ((GPUImageColorBalanceFilter) getFilter()).setMidtones(new float[] {r, g, b});
        }
    }

    private class SobelAdjuster extends FilterAdjuster<GPUImageSobelEdgeDetection> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageSobelEdgeDetection) getFilter()).setLineSize(scaleFloat(value, 0F, 5F));
        }
    }

    /**
     * Radius and scale share the slider: progress 50 gives radius 0.5 with scale 0, and progress 0
     * gives radius 0 with scale -1.
     */
    private class BulgeDistortionAdjuster extends FilterAdjuster<GPUImageBulgeDistortionFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageBulgeDistortionFilter) getFilter()).setRadius(scaleFloat(value, 0f, 1f));
            ((GPUImageBulgeDistortionFilter) getFilter()).setScale(scaleFloat(value, -1f, 1f));
        }
    }

    private class SphereRefractionAdjuster extends FilterAdjuster<GPUImageSphereRefractionFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageSphereRefractionFilter) getFilter()).setRadius(scaleFloat(value, 0f, 1f) );
        }
    }

    /**
     * Progress 50 leaves the brightness at 0.
     */
    private class BrightnessAdjuster extends FilterAdjuster<GPUImageBrightnessFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageBrightnessFilter) getFilter()).setBrightness(scaleFloat(value, -1f, 1f));
        }
    }

    private class SwirlAdjuster extends FilterAdjuster<GPUImageSwirlFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageSwirlFilter) getFilter()).setAngle(scaleFloat(value, 0F, 2F));
        }
    }

    private class VignetteAdjuster extends FilterAdjuster<GPUImageVignetteFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageVignetteFilter) getFilter()).setVignetteStart(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Temperature runs from 2000 to 8000, and each progress step adds 60, so progress 50 gives
     * 5000.
     */
    private class TemperatureAdjuster extends FilterAdjuster<GPUImageWhiteBalanceFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageWhiteBalanceFilter) getFilter()).setTemperature(scaleFloat(value, 2000F, 8000F));
        }
    }


    /**
     * Progress 0 sets the distance normalization factor to 0, and progress 100 sets it to 15.
     */
    private class BilateralAdjuster extends FilterAdjuster<GPUImageBilateralFilter> {

        @Override
        public void applyProgress(int value) {
            ((GPUImageBilateralFilter) getFilter()).setDistanceNormalizationFactor(scaleFloat(value, 0F, 15F));
        }
    }

}
