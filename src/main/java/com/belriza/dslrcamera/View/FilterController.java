package com.belriza.dslrcamera.View;

import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.aa_2;
import jp.co.cyberagent.android.gpuimage.ab_2;
import jp.co.cyberagent.android.gpuimage.ac_2;
import jp.co.cyberagent.android.gpuimage.ad_2;
import jp.co.cyberagent.android.gpuimage.af_2;
import jp.co.cyberagent.android.gpuimage.ag_2;
import jp.co.cyberagent.android.gpuimage.ah_2;
import jp.co.cyberagent.android.gpuimage.ai_2;
import jp.co.cyberagent.android.gpuimage.aj_2;
import jp.co.cyberagent.android.gpuimage.ak_2;
import jp.co.cyberagent.android.gpuimage.al_2;
import jp.co.cyberagent.android.gpuimage.ap_2;
import jp.co.cyberagent.android.gpuimage.aq_2;
import jp.co.cyberagent.android.gpuimage.c_2;
import jp.co.cyberagent.android.gpuimage.d_2;
import jp.co.cyberagent.android.gpuimage.f_2;
import jp.co.cyberagent.android.gpuimage.g_2;
import jp.co.cyberagent.android.gpuimage.h_2;
import jp.co.cyberagent.android.gpuimage.j_2;
import jp.co.cyberagent.android.gpuimage.k_2;
import jp.co.cyberagent.android.gpuimage.l_2;
import jp.co.cyberagent.android.gpuimage.m_2;
import jp.co.cyberagent.android.gpuimage.n_2;
import jp.co.cyberagent.android.gpuimage.o_2;
import jp.co.cyberagent.android.gpuimage.q_2;
import jp.co.cyberagent.android.gpuimage.r_2;
import jp.co.cyberagent.android.gpuimage.s_2;
import jp.co.cyberagent.android.gpuimage.u_2;
import jp.co.cyberagent.android.gpuimage.v_2;
import jp.co.cyberagent.android.gpuimage.w_2;
import jp.co.cyberagent.android.gpuimage.x_2;
import jp.co.cyberagent.android.gpuimage.z_2;

/**
 * Picks one adjuster for a filter at construction and turns 0–100 progress values into that
 * filter's parameters. The adjuster is never replaced afterward.
 */
public class FilterController {

    private final FilterAdjuster<? extends o_2> adjuster;

    /**
     * Branches are tested in order and the first instanceof match wins. If a filter is an instance
     * of more than one listed type, the earlier branch decides its adjuster.
     */
    public FilterController(o_2 filter) {
        if (filter instanceof ah_2) {
            adjuster = new BrightnessAdjuster().setFilter(filter);
        }

        else if (filter instanceof ag_2) {
            adjuster = new HueAdjuster().setFilter(filter);
        }

        else if (filter instanceof j_2) {
            adjuster = new LuminanceAdjuster().setFilter(filter);
        }

        else if (filter instanceof q_2) {
            adjuster = new PosterizeAdjuster().setFilter(filter);
        }

        else if (filter instanceof f_2) {
            adjuster = new MonochromeAdjuster().setFilter(filter);
        }

        else if (filter instanceof ai_2) {
            adjuster = new ExposureAdjuster().setFilter(filter);
        }

        else if (filter instanceof m_2) {
            adjuster = new PixelateAdjuster().setFilter(filter);
        }

        else if (filter instanceof c_2) {
            adjuster = new EdgeAdjuster().setFilter(filter);
        }

        else if (filter instanceof w_2) {
            adjuster = new HueRotationAdjuster().setFilter(filter);
        }

        else if (filter instanceof ac_2) {
            adjuster = new PixelSizeAdjuster().setFilter(filter);
        }

        else if (filter instanceof ab_2) {
            adjuster = new ColorBalanceAdjuster().setFilter(filter);
        }

        else if (filter instanceof af_2) {
            adjuster = new SaturationAdjuster().setFilter(filter);
        }

        else if (filter instanceof n_2) {
            adjuster = new LevelsAdjuster().setFilter(filter);
        }

        else if (filter instanceof v_2) {
            adjuster = new HighlightShadowAdjuster().setFilter(filter);
        }

        else if (filter instanceof z_2) {
            adjuster = new GammaAdjuster().setFilter(filter);
        }

        else if (filter instanceof aa_2) {
            adjuster = new AlphaAdjuster().setFilter(filter);
        }

        else if (filter instanceof ad_2) {
            adjuster = new VignetteAdjuster().setFilter(filter);
        }

        else if (filter instanceof aq_2) {
            adjuster = new TemperatureAdjuster().setFilter(filter);
        }

        else if (filter instanceof ap_2) {
            adjuster = new SoftFilterAdjuster().setFilter(filter);
        }

        else if (filter instanceof l_2) {
            adjuster = new VibranceAdjuster().setFilter(filter);
        }

        else if (filter instanceof r_2) {
            adjuster = new SmoothingAdjuster().setFilter(filter);
        }

        else if (filter instanceof k_2) {
            adjuster = new BilateralAdjuster().setFilter(filter);
        }

        else if (filter instanceof g_2) {
            adjuster = new CrosshatchAdjuster().setFilter(filter);
        }

        else if (filter instanceof s_2) {
            adjuster = new BlurAdjuster().setFilter(filter);
        }

        else if (filter instanceof u_2) {
            adjuster = new OffsetAdjuster().setFilter(filter);
        }

        else if (filter instanceof aj_2) {
            adjuster = new ContrastAdjuster().setFilter(filter);
        }

        else if (filter instanceof ak_2) {
            adjuster = new SharpnessAdjuster().setFilter(filter);
        }

        else if (filter instanceof h_2) {
            adjuster = new ColorMatrixAdjuster().setFilter(filter);
        }

        else if (filter instanceof x_2) {
            adjuster = new ColorLevelAdjuster().setFilter(filter);
        }

        else if (filter instanceof d_2) {
            adjuster = new ToneAdjuster().setFilter(filter);
        }

        else if (filter instanceof al_2) {
            adjuster = new RotationAdjuster().setFilter(filter);
        }

        else  {
            // A filter of no listed type gets no adjuster, and applyProgress then does nothing for
            // it.
            adjuster = null;
        }
    }

    /**
     * The value is passed through unchanged; nothing here clamps it to 0–100.
     */
    public void applyProgress(int value) {
        if (adjuster != null) {
            adjuster.applyProgress(value);
        }
    }

    /**
     * Each subclass casts getFilter() to its own T, so the filter given to setFilter must be a T.
     * The constructor's instanceof checks guarantee this pairing.
     */
    private abstract class FilterAdjuster<T extends o_2> {

        private o_2 filter;

        // Maps a 0-100 progress value linearly onto [min, max].
        public float scaleFloat(int progress, float min, float max) {
            float range = max - min;
            // There is no clamping. Progress 50 on [-4, 4] gives 8 * 50 / 100 - 4 = 0, but
            // progress 150 would give 8, outside the range.
            return (range * progress) / 100F + min;
        }

        /**
         * This is the same mapping in integers, and the division truncates. For example, progress
         * 50 on [1, 50] gives 49 * 50 / 100 = 24, plus 1 = 25.
         */
        public int scaleInt(int progress, int min, int max) {
            int range = max - min;
            return (int)(range * progress) / 100 + min;
        }

        /**
         * Returns this so the constructor can create and bind an adjuster in one expression.
         */
        public FilterAdjuster<T> setFilter(o_2 filter) {
            this.filter = filter;
            return this;
        }

        public o_2 getFilter() {
            return filter;
        }

        public abstract void applyProgress(int value);
    }

    /**
     * Progress 50 gives 0, the middle of [-4, 4].
     */
    private class BrightnessAdjuster extends FilterAdjuster<ah_2> {

        @Override
        public void applyProgress(int value) {
            ((ah_2) getFilter()).a(scaleFloat(value, -4F, 4F));
        }
    }

    private class HueAdjuster extends FilterAdjuster<ag_2> {

        @Override
        public void applyProgress(int value) {
            ((ag_2) getFilter()).a(scaleFloat(value, 0F, 2F));
        }
    }

    private class SaturationAdjuster extends FilterAdjuster<af_2> {

        @Override
        public void applyProgress(int value) {
            ((af_2) getFilter()).a(scaleFloat(value, 0F, 2F));
        }
    }

    private class RotationAdjuster extends FilterAdjuster<al_2> {

        @Override
        public void applyProgress(int value) {
            float[] transformationMatrix = new float[16];
            // value * 360 / 100 is integer arithmetic, so the angle is in whole degrees: value 33
            // gives 11880 / 100 = 118. The rotation is about the z axis (0, 0, 1), and a new
            // 16-float matrix is built on every call.
            Matrix.setRotateM(transformationMatrix, 0, value * 360 / 100, 0, 0, 1);
            ((al_2) getFilter()).a(transformationMatrix);
        }
    }

    private class VignetteAdjuster extends FilterAdjuster<ad_2> {

        @Override
        public void applyProgress(int value) {
            ((ad_2) getFilter()).a(scaleFloat(value, 0F, 1F));
        }
    }

    private class PixelSizeAdjuster extends FilterAdjuster<ac_2> {

        @Override
        public void applyProgress(int value) {
            ((ac_2) getFilter()).a(scaleInt(value, 1, 50));
        }
    }

    /**
     * The int bounds widen to float, so progress 0 gives 1, 50 gives 50.5 and 100 gives 100.
     */
    private class ColorBalanceAdjuster extends FilterAdjuster<ab_2> {

        @Override
        public void applyProgress(int value) {
            ((ab_2) getFilter()).a(scaleFloat(value, 1, 100));
        }
    }

    private class AlphaAdjuster extends FilterAdjuster<aa_2> {

        @Override
        public void applyProgress(int value) {
            ((aa_2) getFilter()).a(scaleFloat(value, 0F, 1F));
        }
    }

    private class GammaAdjuster extends FilterAdjuster<z_2> {

        @Override
        public void applyProgress(int value) {
            ((z_2) getFilter()).a(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Only the middle argument follows progress; the first and last stay fixed at 0 and 1.
     */
    private class ColorLevelAdjuster extends FilterAdjuster<x_2> {

        @Override
        public void applyProgress(int value) {
            ((x_2) getFilter()).a(0F, scaleFloat(value, 0F, 1F), 1F);
        }
    }

    private class HueRotationAdjuster extends FilterAdjuster<w_2> {

        @Override
        public void applyProgress(int value) {
            ((w_2) getFilter()).a(scaleFloat(value, 0F, 360F));
        }
    }

    /**
     * Both setters get the same scaled value, so the two parameters always move together.
     */
    private class HighlightShadowAdjuster extends FilterAdjuster<v_2> {

        @Override
        public void applyProgress(int value) {
            ((v_2) getFilter()).b(scaleFloat(value, 0F, 1F));
            ((v_2) getFilter()).a(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Both setters get the same value, and progress 50 maps to 0 on [-0.3, 0.3].
     */
    private class OffsetAdjuster extends FilterAdjuster<u_2> {

        @Override
        public void applyProgress(int value) {
            ((u_2) getFilter()).a(scaleFloat(value, -.3f, .3f));
            ((u_2) getFilter()).b(scaleFloat(value, -.3f, .3f));
        }
    }

    private class BlurAdjuster extends FilterAdjuster<s_2> {

        @Override
        public void applyProgress(int value) {
            ((s_2) getFilter()).b(scaleFloat(value, 0F, 1F));
        }
    }

    private class SmoothingAdjuster extends FilterAdjuster<r_2> {

        @Override
        public void applyProgress(int value) {
            ((r_2) getFilter()).a(scaleFloat(value, 0F, 5F));
        }
    }

    private class PosterizeAdjuster extends FilterAdjuster<q_2> {

        @Override
        public void applyProgress(int value) {
            ((q_2) getFilter()).a(scaleFloat(value, 0F, 3F));
        }
    }

    private class EdgeAdjuster extends FilterAdjuster<c_2> {

        @Override
        public void applyProgress(int value) {
            ((c_2) getFilter()).a(scaleFloat(value, 0F, 5F));
        }
    }

    /**
     * Progress 50 maps to 0 on [-10, 10], and lower values go negative.
     */
    private class LevelsAdjuster extends FilterAdjuster<n_2> {

        @Override
        public void applyProgress(int value) {
            ((n_2) getFilter()).a(scaleFloat(value, -10F, 10F));
        }
    }

    private class PixelateAdjuster extends FilterAdjuster<m_2> {

        @Override
        public void applyProgress(int value) {
            ((m_2) getFilter()).b(scaleFloat(value, 0F, 4F));
        }
    }

    private class LuminanceAdjuster extends FilterAdjuster<j_2> {

        @Override
        public void applyProgress(int value) {
            ((j_2) getFilter()).a(scaleFloat(value, 0f, 2f));
        }
    }

    /**
     * The two parameters move together, but the second range is a tenth of the first. Progress 50
     * gives 0.03 and 0.003.
     */
    private class BilateralAdjuster extends FilterAdjuster<k_2> {

        @Override
        public void applyProgress(int value) {
            ((k_2) getFilter()).a(scaleFloat(value, 0f, 0.06f));
            ((k_2) getFilter()).b(scaleFloat(value, 0f, 0.006f));
        }
    }

    private class VibranceAdjuster extends FilterAdjuster<l_2> {

        @Override
        public void applyProgress(int value) {
            ((l_2) getFilter()).a(scaleFloat(value, 0f, 1f));
        }
    }

    private class ColorMatrixAdjuster extends FilterAdjuster<h_2> {

        @Override
        public void applyProgress(int value) {
            // value / 2 and value / 3 are integer divisions done before scaling. Value 100 gives r
            // 1.0, g 0.5 and b 0.33, while value 5 gives 0.05, 0.02 and 0.01.
            float r = scaleFloat(value, 0f, 1f);
            float g = scaleFloat(value / 2, 0f, 1f);
            float b = scaleFloat(value / 3, 0f, 1f);
            ((h_2) getFilter()).b(new float[] {r, g, b});
        }
    }

    private class ExposureAdjuster extends FilterAdjuster<ai_2> {

        @Override
        public void applyProgress(int value) {
            ((ai_2) getFilter()).a(scaleFloat(value, 0F, 5F));
        }
    }

    /**
     * Both setters scale the same progress, the first onto [0, 1] and the second onto [-1, 1].
     * Progress 50 gives 0.5 and 0.
     */
    private class CrosshatchAdjuster extends FilterAdjuster<g_2> {

        @Override
        public void applyProgress(int value) {
            ((g_2) getFilter()).a(scaleFloat(value, 0f, 1f));
            ((g_2) getFilter()).b(scaleFloat(value, -1f, 1f));
        }
    }

    private class ContrastAdjuster extends FilterAdjuster<aj_2> {

        @Override
        public void applyProgress(int value) {
            ((aj_2) getFilter()).b(scaleFloat(value, 0f, 1f) );
        }
    }

    private class MonochromeAdjuster extends FilterAdjuster<f_2> {

        @Override
        public void applyProgress(int value) {
            ((f_2) getFilter()).a(scaleFloat(value, -1f, 1f));
        }
    }

    private class SharpnessAdjuster extends FilterAdjuster<ak_2> {

        @Override
        public void applyProgress(int value) {
            ((ak_2) getFilter()).b(scaleFloat(value, 0F, 2F));
        }
    }

    private class SoftFilterAdjuster extends FilterAdjuster<ap_2> {

        @Override
        public void applyProgress(int value) {
            ((ap_2) getFilter()).a(scaleFloat(value, 0F, 1F));
        }
    }

    /**
     * Progress 50 maps to 2000 + 6000 * 50 / 100 = 5000.
     */
    private class TemperatureAdjuster extends FilterAdjuster<aq_2> {

        @Override
        public void applyProgress(int value) {
            ((aq_2) getFilter()).a(scaleFloat(value, 2000F, 8000F));
        }
    }


    private class ToneAdjuster extends FilterAdjuster<d_2> {

        @Override
        public void applyProgress(int value) {
            ((d_2) getFilter()).a(scaleFloat(value, 0F, 15F));
        }
    }

}
