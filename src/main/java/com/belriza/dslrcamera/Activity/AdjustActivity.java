/*
 * Lets the user tune hue, saturation, brightness, contrast, temperature, glow, lightness, vibrance
 * and per-channel RGB on the bitmap held in EditingActivity.currentBitmap, then writes a snapshot
 * of the preview back there. onCreate takes that bitmap as a fixed source, and addControls finds
 * the views and builds one seek bar per tab. A change on any bar but temperature runs
 * applyAdjustments, a fixed chain in which each stage draws the previous stage's bitmap through a
 * colour filter into a new bitmap held in a field: source to bmHue, then bmWithContrast, then
 * s_bitmap, then requiredBitmap, which becomes the preview. Temperature instead sets a colour
 * filter on the preview ImageView. Tapping a tab highlights it and slides up its panel, and Next
 * captures the preview frame after a one-second delay and returns RESULT_OK.
 */
package com.belriza.dslrcamera.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.belriza.dslrcamera.View.ColorStop;

import belriza.dslrcamera.R;
import helper.ActivityHelper;

public class AdjustActivity extends AppCompatActivity implements OnClickListener {
    private SeekBar blueBar;
    private SeekBar greenBar;
    /**
     * Output of the brightness and contrast stage and input to applyGlowChanges; null until the
     * first change on a chained bar.
     */
    private Bitmap bmWithContrast = null;
    private SeekBar brightBar;
    ActivityHelper helper;
    private SeekBar hueBar;
    ProgressDialog progressDialog;
    /**
     * Set by updateTempColorFilter from the temperature bar just before the stop colours are read.
     */
    private int temperatureIndex = 0;
    private LinearLayout bright;
    /**
     * Rebuilt on every run of applyBrightnessAndContrastToImage from the current brightness and
     * contrast progress.
     */
    private ColorMatrix brightMatrix = null;
    private LinearLayout contrast;
    private SeekBar contrastbar;
    private LinearLayout glow;
    private SeekBar glowbar;
    private LinearLayout hue;
    private LinearLayout lightness;
    private LinearLayout rgb;
    private LinearLayout saturation;
    private LinearLayout temperature;
    private LinearLayout vibrance;
    private ImageView brightimg;
    private ImageView contimg;
    private ImageView glowimg;
    private ImageView huimg;
    private ImageView lightimg;
    private ImageView rgbimg;
    private ImageView Saturation_bar_img;
    private ImageView tempimg;
    private SeekBar temperatureBar;
    private ImageView vibrancebarimg;
    private TextView brighttxt;
    private TextView conttxt;
    private TextView glowtxt;
    private TextView hutxt;
    private TextView lighttxt;
    private TextView rgbtxt;

    private TextView Saturation_bar_txt;
    private TextView temptxt;

    private TextView vibrancebartxt;
    /**
     * Last values read from the RGB bars by applyLightingAndOffsets, each in 0..512.
     */
    private int blue = 0;
    private int green;
    private int red;
    /**
     * Output of the saturation, hue and vibrance stage and input to the brightness and contrast
     * stage.
     */
    private Bitmap bmHue = null;
    private LinearLayout bright_ll;

    private LinearLayout glow_ll;
    /**
     * Combined saturation, hue and vibrance matrix, rebuilt from a fresh ColorMatrix on each run
     * so earlier runs do not stack.
     */
    private ColorMatrix greyMatrix2 = null;
    private LinearLayout hue_ll;

    private LinearLayout  lightness_ll;
    private SeekBar lightseeker1;

    private SeekBar redBar;
    /**
     * Final output of the chain, set as the preview image.
     */
    private Bitmap requiredBitmap = null;
    /**
     * Source for every run of the chain; nothing draws into it, so each change is computed afresh
     * from the original rather than on top of earlier results.
     */
    private Bitmap s_bitmap2;
    private LinearLayout saturation_ll;
    private SeekBar satseeker;
    private LinearLayout temp_ll;
    private LinearLayout rgb_ll;
    /**
     * Temperature tint, applied only as a view filter on the preview.
     */
    private ColorMatrix tempMatrix;
    /**
     * Holds the unedited bitmap and is made visible only while the compare button is held.
     */
    private ImageView ivCompare;
    private ImageView ivOriginal, ivActionTouch;
    /**
     * Container that slides up each time a tab is tapped.
     */
    private FrameLayout lparam5;
    /**
     * Preview content shown before any chained bar has moved.
     */
    private Bitmap bitmap2;
    private ImageView ivBack;
    private ImageView ivNext;
    private FrameLayout fl;
    private HorizontalScrollView ll;
    private LinearLayout contrast_ll;
    /**
     * A 4x5 ColorMatrix in row-major order, identity at start; entries 4, 9 and 14 are the red,
     * green and blue offsets, which applyLightingAndOffsets overwrites on each run, so the field
     * carries the last lightness value between runs.
     */
    public float[] mColorMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private Bitmap s_bitmap;

    private LinearLayout vibrance_ll;
    private SeekBar vibranceSeekbar;

    //temp
    private void initializeTemperatureData() {
        // Appends the temperature stops to the shared AppConfig.colorStops list in order, from
        // bluish stops (blue 255, red rising) through white to orange ones (red 255, blue
        // falling); updateTempColorFilter picks among them by index.
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(161, 183, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(166, 187, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(171, 191, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(176, 195, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(181, 199, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(186, 203, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(191, 207, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(196, 210, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(201, 214, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(206, 217, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(211, 221, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(216, 224, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(221, 228, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(227, 232, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(236, 238, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(241, 241, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(247, 245, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(254, 250, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 255, 255));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 248, 248));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 244, 242));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 243, 234));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 240, 228));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 235, 220));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 232, 213));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 231, 204));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 223, 194));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 219, 186));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 215, 177));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 209, 163));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 204, 153));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 199, 143));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 193, 132));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 187, 120));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 177, 101));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 169, 87));
        belriza.dslrcamera.AppConfig.colorStops.add(new ColorStop(255, 161, 72));
    }

    // Maps the 0..100 temperature progress onto the colour stop list and tints the preview.
    private void updateTempColorFilter() {
        // Dividing by 2.78 and rounding maps progress 0..100 to index 0..36, covering the 37 stops
        // added by initializeTemperatureData. For example, the default 50 gives round(17.99) = 18,
        // the 19th stop added, white (255, 255, 255), whose matrix leaves the image unchanged.
        int stopIndex = (int) Math.round(this.temperatureBar.getProgress() / 2.78d);
        this.temperatureIndex = stopIndex;
        int r = belriza.dslrcamera.AppConfig.colorStops.get(stopIndex).red();
        int g = belriza.dslrcamera.AppConfig.colorStops.get(this.temperatureIndex).green();
        int b = belriza.dslrcamera.AppConfig.colorStops.get(this.temperatureIndex).blue();
        this.tempMatrix = new ColorMatrix();
        // Each channel is scaled by its stop value over 255, so the stop (255, 161, 72) keeps red
        // and brings blue down to about 28 percent; alpha is kept as is.
        this.tempMatrix.set(new float[]{r / 255.0f, 0, 0, 0, 0, 0, g / 255.0f, 0, 0, 0, 0, 0, b / 255.0f, 0, 0, 0, 0, 0, 1, 0});
        this.ivOriginal.setColorFilter(new ColorMatrixColorFilter(this.tempMatrix));
    }

    private void drawVibranceController() {
        this.vibrance_ll = (LinearLayout) findViewById(R.id.ll_Vibrance_Panel);
        this.vibranceSeekbar = (SeekBar) findViewById(R.id.Vibrancebar);
        this.vibranceSeekbar.setMax(10);
        this.vibranceSeekbar.setProgress(1);
        // The listener is attached after setProgress in each draw method, so the setup values do
        // not fire it and the chain cannot run before every bar it reads exists.
        this.vibranceSeekbar.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    /**
     * Clamps degree to the range -i..i; with i = 180, an input of 225 gives 180 and -200 gives
     * -180.
     */
    private static float normalizeDegree(float degree, float i) {
        return Math.min(i, Math.max(-i, degree));
    }

    /**
     * Renders the view as it is currently drawn, children included, into a new ARGB_8888 bitmap of
     * the view's size; the view must be laid out, because createBitmap throws on a zero width or
     * height.
     */
    private Bitmap getModifiedView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Order matters: each stage reads the field the stage before it wrote (bmHue, then
     * bmWithContrast, then s_bitmap), so moving a stage would make it read null or a stale bitmap.
     * Only the last stage updates the preview.
     */
    private void applyAdjustments() {
        applyHueChanges();
        applyBrightnessAndContrastToImage();
        applyGlowChanges();
        applyLightingAndOffsets();
    }

    /**
     * Must run after bitmap2 is set, since the preview is filled from it. The draw* calls create
     * the bars that applyAdjustments reads.
     */
    private void addControls() {
        this.ivBack = (ImageView) findViewById(R.id.adjust_Back);
        this.ivBack.setOnClickListener(this);
        this.ivNext = (ImageView) findViewById(R.id.adjust_Next);
        this.ivNext.setOnClickListener(this);
        this.fl = (FrameLayout) findViewById(R.id.adjust_fl_Main);
        this.ivOriginal = (ImageView) findViewById(R.id.adjust_iv_Original_Image);
        this.ivOriginal.setImageBitmap(this.bitmap2);
        this.ivCompare = (ImageView) findViewById(R.id.adjust_iv_CompareImage);
        // The compare view shows the same unedited source, so holding the compare button reveals
        // the original over the edit.
        this.ivCompare.setImageBitmap(EditingActivity.currentBitmap);
        this.ivActionTouch = (ImageView) findViewById(R.id.adjust_iv_Compare);
        this.ivActionTouch.setOnTouchListener(new CompareTouchListener());
        this.lparam5 = (FrameLayout) findViewById(R.id.fl_ListPanel);
        this.ll = (HorizontalScrollView) findViewById(R.id.adjust_ll_Footer);
        this.hue = (LinearLayout) findViewById(R.id.lll_Hue);
        this.hue.setOnClickListener(this);
        this.saturation = (LinearLayout) findViewById(R.id.lll_Sat);
        this.saturation.setOnClickListener(this);
        this.bright = (LinearLayout) findViewById(R.id.lll_Br);
        this.bright.setOnClickListener(this);
        this.contrast = (LinearLayout) findViewById(R.id.lll_Cont);
        this.contrast.setOnClickListener(this);
        this.temperature = (LinearLayout) findViewById(R.id.lll_Temp);
        this.temperature.setOnClickListener(this);
        this.glow = (LinearLayout) findViewById(R.id.lll_Glow);
        this.glow.setOnClickListener(this);
        this.lightness = (LinearLayout) findViewById(R.id.lll_Lightness);
        this.lightness.setOnClickListener(this);
        this.vibrance = (LinearLayout) findViewById(R.id.lll_Vibrance);
        this.vibrance.setOnClickListener(this);
        this.rgb = (LinearLayout) findViewById(R.id.lll_RGB);
        this.rgb.setOnClickListener(this);
        this.huimg = (ImageView) findViewById(R.id.ll_Hue);
        this.Saturation_bar_img = (ImageView) findViewById(R.id.ll_Sat);
        this.brightimg = (ImageView) findViewById(R.id.ll_Br);
        this.contimg = (ImageView) findViewById(R.id.ll_Cont);
        this.tempimg = (ImageView) findViewById(R.id.ll_Temp);
        this.glowimg = (ImageView) findViewById(R.id.ll_Glow);
        this.lightimg = (ImageView) findViewById(R.id.ll_Lightness);
        this.vibrancebarimg = (ImageView) findViewById(R.id.ll_Vibrance);
        this.rgbimg = (ImageView) findViewById(R.id.ll_RGB);
        this.rgbtxt = (TextView) findViewById(R.id.tv_RGB);
        this.hutxt = (TextView) findViewById(R.id.tv_Hue);
        this.Saturation_bar_txt = (TextView) findViewById(R.id.tv_Sat);
        this.brighttxt = (TextView) findViewById(R.id.tv_Br);
        this.conttxt = (TextView) findViewById(R.id.tv_Cont);
        this.temptxt = (TextView) findViewById(R.id.tv_Temp);
        this.glowtxt = (TextView) findViewById(R.id.tv_Glow);
        this.lighttxt = (TextView) findViewById(R.id.tv_Lightness);
        this.vibrancebartxt = (TextView) findViewById(R.id.tv_Vibrance);
        // Each draw method sets a bar's range and default. Most defaults leave the image
        // unchanged: hue 225 is 0 degrees, brightness 65 is offset 0, contrast 0 is scale 1,
        // lightness 200 is offset 0 and RGB 255 is scale 1. Saturation 237 gives 255/256 and
        // vibrance 1 gives a factor of 1.01.
        drawHueSeekBar();
        drawSaturationController();
        drawBrightnessController();
        drawContrastController();
        drawTemperatureController();
        drawGlowController();
        drawLightingController();
        drawVibranceController();
        drawRgbController();
    }

    private void drawRgbController() {
        // Each RGB bar runs 0..512 with 255 neutral; applyLightingAndOffsets turns the three
        // values into multiply and add colours.
        this.rgb_ll = (LinearLayout) findViewById(R.id.ll_RGB_Panel);
        this.redBar = (SeekBar) findViewById(R.id.redbar);
        this.blueBar = (SeekBar) findViewById(R.id.bluebar);
        this.greenBar = (SeekBar) findViewById(R.id.greenbar);
        this.redBar.setMax(512);
        this.redBar.setProgress(255);
        this.redBar.setOnSeekBarChangeListener(new OnSeekBarReview());
        this.blueBar.setMax(512);
        this.blueBar.setProgress(255);
        this.blueBar.setOnSeekBarChangeListener(new OnSeekBarReview());
        this.greenBar.setMax(512);
        this.greenBar.setProgress(255);
        this.greenBar.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    /**
     * Hides all nine panels so the tab handler can show just one; every draw method must have run
     * first, or a panel field is still null.
     */
    private void hidePanels() {
        this.hue_ll.setVisibility(View.GONE);
        this.saturation_ll.setVisibility(View.GONE);
        this.bright_ll.setVisibility(View.GONE);
        this.contrast_ll.setVisibility(View.GONE);
        this.temp_ll.setVisibility(View.GONE);
        this.glow_ll.setVisibility(View.GONE);
        this.lightness_ll.setVisibility(View.GONE);
        this.vibrance_ll.setVisibility(View.GONE);
        this.rgb_ll.setVisibility(View.GONE);
    }

    private void drawBrightnessController() {
        this.bright_ll = (LinearLayout) findViewById(R.id.ll_Bright_Panel);
        this.brightBar = (SeekBar) findViewById(R.id.brightbar);
        // Progress 0..130 with 65 as the middle becomes an offset of -65..65 added to each colour
        // channel.
        this.brightBar.setMax(130);
        this.brightBar.setProgress(65);
        this.brightBar.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    private void applyBrightnessAndContrastToImage() {
        // Contrast progress 0..100 becomes c = 0..1, and each colour channel is multiplied by 1 +
        // c, that is 1..2, around mid-grey: the offset takes 128 * c off. For example, progress 50
        // with brightness 75 gives scale 1.5 and offset 10 - 64 = -54.
        int b = this.brightBar.getProgress() - 65;
        float c = this.contrastbar.getProgress() / 100.0f;
        float f = b - 128 * c;
        // Stores the raw progress values in shared AppConfig fields; nothing in this class reads
        // them back.
        belriza.dslrcamera.AppConfig.brightnessProgress = this.brightBar.getProgress();
        belriza.dslrcamera.AppConfig.contrastProgress = this.contrastbar.getProgress();
        // Row-major 4x5 matrix: the diagonal 1 + c scales R, G and B, column 4 adds f to each, and
        // the alpha row is unchanged.
        this.brightMatrix = new ColorMatrix(new float[]{1.0f + c, 0, 0, 0, f, 0, 1.0f + c, 0, 0, f, 0, 0, 1.0f + c, 0, f, 0, 0, 0, 1.0f, 0});
        Bitmap tmpBmp = Bitmap.createBitmap(this.bmHue.getWidth(), this.bmHue.getHeight(), this.bmHue.getConfig());
        Canvas tmpCanvas = new Canvas(tmpBmp);
        Paint brightPaint = new Paint();
        brightPaint.setColorFilter(new ColorMatrixColorFilter(this.brightMatrix));
        tmpCanvas.drawBitmap(this.bmHue, 0.0f, 0.0f, brightPaint);
        // The second draw goes through an identity matrix, so it only copies tmpBmp into
        // bmWithContrast. The same copy step closes applyHueChanges and applyGlowChanges.
        this.bmWithContrast = Bitmap.createBitmap(this.bmHue.getWidth(), this.bmHue.getHeight(), this.bmHue.getConfig());
        Canvas finalCanvas = new Canvas(this.bmWithContrast);
        ColorMatrix noChange = new ColorMatrix();
        Paint finalPaint = new Paint();
        finalPaint.setColorFilter(new ColorMatrixColorFilter(noChange));
        finalCanvas.drawBitmap(tmpBmp, 0.0f, 0.0f, finalPaint);
    }

    /**
     * Sets every tab icon and label back to white, so only the tab highlighted next stands out.
     */
    private void resetTabColors() {
        this.rgbimg.setColorFilter(getResources().getColor(R.color.white));
        this.huimg.setColorFilter(getResources().getColor(R.color.white));
        this.Saturation_bar_img.setColorFilter(getResources().getColor(R.color.white));
        this.brightimg.setColorFilter(getResources().getColor(R.color.white));
        this.contimg.setColorFilter(getResources().getColor(R.color.white));
        this.tempimg.setColorFilter(getResources().getColor(R.color.white));
        this.glowimg.setColorFilter(getResources().getColor(R.color.white));
        this.vibrancebarimg.setColorFilter(getResources().getColor(R.color.white));
        this.lightimg.setColorFilter(getResources().getColor(R.color.white));
        this.hutxt.setTextColor(getResources().getColor(R.color.white));
        this.rgbtxt.setTextColor(getResources().getColor(R.color.white));
        this.Saturation_bar_txt.setTextColor(getResources().getColor(R.color.white));
        this.brighttxt.setTextColor(getResources().getColor(R.color.white));
        this.conttxt.setTextColor(getResources().getColor(R.color.white));
        this.temptxt.setTextColor(getResources().getColor(R.color.white));
        this.glowtxt.setTextColor(getResources().getColor(R.color.white));
        this.lighttxt.setTextColor(getResources().getColor(R.color.white));
        this.vibrancebartxt.setTextColor(getResources().getColor(R.color.white));
    }

    private void applyHueChanges() {
        // Hue progress 0..450 becomes -225..225 degrees. applyHueRotation clamps this to
        // -180..180, so progress up to 45 and from 405 up all give a half turn.
        int hue = this.hueBar.getProgress() - 225;
        float vibrance = this.vibranceSeekbar.getProgress();
        this.greyMatrix2 = new ColorMatrix();
        // The saturation factor is (progress + 18) / 256: progress 0 gives about 0.07, the default
        // 237 gives 255/256, and 475 gives about 1.93.
        this.greyMatrix2.setSaturation((this.satseeker.getProgress() + 18) / 256.0f);
        // Saturation, hue rotation and vibrance are post-concatenated in that order into one
        // matrix, so the bitmap is drawn only once for all three.
        applyHueRotation(this.greyMatrix2, hue);
        applyVibrance(this.greyMatrix2, vibrance);
        // Drawn from s_bitmap2, the untouched source, into a new bitmap of the same size and
        // config.
        Bitmap s_bmHue = Bitmap.createBitmap(this.s_bitmap2.getWidth(), this.s_bitmap2.getHeight(), this.s_bitmap2.getConfig());
        Canvas s_cHue = new Canvas(s_bmHue);
        Paint s_paint = new Paint();
        s_paint.setColorFilter(new ColorMatrixColorFilter(this.greyMatrix2));
        s_cHue.drawBitmap(this.s_bitmap2, 0.0f, 0.0f, s_paint);
        this.bmHue = Bitmap.createBitmap(this.s_bitmap2.getWidth(), this.s_bitmap2.getHeight(), this.s_bitmap2.getConfig());
        Canvas c2 = new Canvas(this.bmHue);
        ColorMatrix cm3 = new ColorMatrix();
        Paint paint3 = new Paint();
        paint3.setColorFilter(new ColorMatrixColorFilter(cm3));
        c2.drawBitmap(s_bmHue, 0.0f, 0.0f, paint3);
    }

    private void drawContrastController() {
        this.contrast_ll = (LinearLayout) findViewById(R.id.ll_Contrast_Panel);
        this.contrastbar = (SeekBar) findViewById(R.id.contbar);
        // Contrast runs 0..100, and the default 0 gives scale 1 with no mid-grey offset.
        this.contrastbar.setMax(100);
        this.contrastbar.setProgress(0);
        this.contrastbar.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    private void drawGlowController() {
        this.glow_ll = (LinearLayout) findViewById(R.id.ll_Glow_Panel);
        this.glowbar = (SeekBar) findViewById(R.id.glowbar);
        // Glow runs 0..50, and the default 0 leaves the image unchanged.
        this.glowbar.setMax(50);
        this.glowbar.setProgress(0);
        this.glowbar.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    private void applyGlowChanges() {
        // G1 runs 255..305, giving a per-channel scale of 1 at progress 0 up to 305/255 = 1.2 at
        // 50.
        int G1 = 255 + this.glowbar.getProgress();
        ColorMatrix greyMatrix5 = new ColorMatrix();
        greyMatrix5.set(new float[]{G1 / 255.0f, 0, 0, 0, 0, 0, G1 / 255.0f, 0, 0, 0, 0, 0, G1 / 255.0f, 0, 0, 0, 0, 0, 1, 0});
        // Reads bmWithContrast, so applyBrightnessAndContrastToImage must have run first in the
        // same pass.
        Bitmap s_bmHue = Bitmap.createBitmap(this.bmWithContrast.getWidth(), this.bmWithContrast.getHeight(), this.bmWithContrast.getConfig());
        Canvas s_cHue = new Canvas(s_bmHue);
        Paint s_paint = new Paint();
        s_paint.setColorFilter(new ColorMatrixColorFilter(greyMatrix5));
        s_cHue.drawBitmap(this.bmWithContrast, 0.0f, 0.0f, s_paint);
        this.s_bitmap = Bitmap.createBitmap(this.bmWithContrast.getWidth(), this.bmWithContrast.getHeight(), this.bmWithContrast.getConfig());
        Canvas c2 = new Canvas(this.s_bitmap);
        ColorMatrix cm3 = new ColorMatrix();
        Paint paint3 = new Paint();
        paint3.setColorFilter(new ColorMatrixColorFilter(cm3));
        c2.drawBitmap(s_bmHue, 0.0f, 0.0f, paint3);
    }

    private void drawHueSeekBar() {
        this.hue_ll = (LinearLayout) findViewById(R.id.ll_Hue_Panel);
        this.hueBar = (SeekBar) findViewById(R.id.huebar);
        this.hueBar.setMax(450);
        this.hueBar.setProgress(225);
        this.hueBar.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    private void drawLightingController() {
        this.lightness_ll = (LinearLayout) findViewById(R.id.ll_Lightness_Panel);
        this.lightseeker1 = (SeekBar) findViewById(R.id.lightbar);
        // Lightness runs 0..400 with 200 as the neutral middle.
        this.lightseeker1.setMax(400);
        this.lightseeker1.setProgress(200);
        this.lightseeker1.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    private void applyLightingAndOffsets() {
        // The three steps come to progress - 200, an offset of -200..200; for example, progress
        // 250 adds 50 to R, G and B.
        float l1 = this.lightseeker1.getProgress() + 100;
        l1 -= 100.0f;
        l1 -= 200.0f;
        float[] fArr = this.mColorMatrix;
        // Indexes 4, 9 and 14 are the offset column of the red, green and blue rows of the 4x5
        // matrix.
        fArr[4] = l1;
        fArr[9] = l1;
        fArr[14] = l1;
        this.red = this.redBar.getProgress();
        this.green = this.greenBar.getProgress();
        this.blue = this.blueBar.getProgress();
        // Up to 255 a bar scales its channel, and the default 255 keeps it. Above 255 the channel
        // is kept whole and the excess is added, so red 300 adds 45 to red.
        int color = Color.rgb(Math.min(this.red, 255), Math.min(this.green, 255), Math.min(this.blue, 255));
        // The excess over 255 is clamped to 255, so a bar at 512 adds 255, not 257.
        int add = Color.rgb(Math.min(Math.max(this.red - 255, 0), 255), Math.min(Math.max(this.green - 255, 0), 255), Math.min(Math.max(this.blue - 255, 0), 255));
        Bitmap tmpBmp = Bitmap.createBitmap(this.s_bitmap.getWidth(), this.s_bitmap.getHeight(), this.s_bitmap.getConfig());
        Canvas tmpCanvas = new Canvas(tmpBmp);
        Paint lightPaint = new Paint();
        // LightingColorFilter multiplies each channel by mul/255 and then adds the add colour.
        lightPaint.setColorFilter(new LightingColorFilter(color, add));
        tmpCanvas.drawBitmap(this.s_bitmap, 0.0f, 0.0f, lightPaint);
        this.requiredBitmap = Bitmap.createBitmap(this.s_bitmap.getWidth(), this.s_bitmap.getHeight(), this.s_bitmap.getConfig());
        Canvas finalCanvas = new Canvas(this.requiredBitmap);
        // The Lightness offset in mColorMatrix is applied in this last pass.
        ColorMatrix lightMatrix = new ColorMatrix(this.mColorMatrix);
        Paint finalPaint = new Paint();
        finalPaint.setColorFilter(new ColorMatrixColorFilter(lightMatrix));
        finalCanvas.drawBitmap(tmpBmp, 0.0f, 0.0f, finalPaint);
        // This is the only place in the chain that changes what the preview shows; the earlier
        // stages only fill fields.
        this.ivOriginal.setImageBitmap(this.requiredBitmap);
    }

    private void drawSaturationController() {
        this.saturation_ll = (LinearLayout) findViewById(R.id.ll_Saturation_Panel);
        this.satseeker = (SeekBar) findViewById(R.id.satbar);
        this.satseeker.setMax(475);
        // Saturation runs 0..475, with 237 as the default.
        this.satseeker.setProgress(237);
        this.satseeker.setOnSeekBarChangeListener(new OnSeekBarReview());
    }

    private void drawTemperatureController() {
        // Fills the colour stops before the bar exists, so updateTempColorFilter has entries to
        // index.
        initializeTemperatureData();
        this.temp_ll = (LinearLayout) findViewById(R.id.ll_Temp_Panel);
        this.temperatureBar = (SeekBar) findViewById(R.id.tempbar);
        this.temperatureBar.setMax(100);
        // setProgress runs before the listener is attached, so no tint is applied until the user
        // moves this bar.
        this.temperatureBar.setProgress(50);
        this.temperatureBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {
                // Temperature skips applyAdjustments and changes only the view filter. The other
                // sliders rebuild the bitmap and leave this tint in place.
                updateTempColorFilter();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Rotates hue about the grey axis by value degrees, clamped to ±180 and turned into radians,
     * and post-concatenates the rotation so it applies after whatever colorMatrix already holds.
     * Every row's coefficients sum to 1 at any angle, so grey pixels stay grey.
     */
    public void applyHueRotation(ColorMatrix colorMatrix, float value) {
        float normalizedDegree = (normalizeDegree(value, 180.0f) / 180.0f) * (float) Math.PI;
        // At 0 radians nothing is concatenated, so the default hue leaves the matrix as it was.
        if (normalizedDegree != 0.0f) {
            float cos = (float) Math.cos(normalizedDegree);
            float sin = (float) Math.sin(normalizedDegree);
            // Laid out as 25 values, but ColorMatrix is 4x5 and the constructor takes only the
            // first 20, so the fifth row goes unused.
            float[] mRotateMatrixData = new float[25];
            // With cos 1 and sin 0, entries 0, 6 and 12 come to 1 and the rest to 0, giving the
            // identity; 0.213, 0.715 and 0.072 are luminance weights for R, G and B.
            mRotateMatrixData[0] = (0.213f + (0.787f * cos)) + (-0.213f * sin);
            mRotateMatrixData[1] = (0.715f + (-0.715f * cos)) + (-0.715f * sin);
            mRotateMatrixData[2] = (0.072f + (-0.072f * cos)) + (0.928f * sin);
            mRotateMatrixData[3] = 0.0f;
            mRotateMatrixData[4] = 0.0f;
            mRotateMatrixData[5] = (0.213f + (-0.213f * cos)) + (0.143f * sin);
            mRotateMatrixData[6] = ((0.28500003f * cos) + 0.715f) + (0.14f * sin);
            mRotateMatrixData[7] = (0.072f + (-0.072f * cos)) + (-0.283f * sin);
            mRotateMatrixData[8] = 0.0f;
            mRotateMatrixData[9] = 0.0f;
            mRotateMatrixData[10] = (0.213f + (-0.213f * cos)) + (-0.787f * sin);
            mRotateMatrixData[11] = (0.715f + (-0.715f * cos)) + (0.715f * sin);
            mRotateMatrixData[12] = ((cos * 0.928f) + 0.072f) + (sin * 0.072f);
            mRotateMatrixData[13] = 0.0f;
            mRotateMatrixData[14] = 0.0f;
            mRotateMatrixData[15] = 0.0f;
            mRotateMatrixData[16] = 0.0f;
            mRotateMatrixData[17] = 0.0f;
            mRotateMatrixData[18] = 1.0f;
            mRotateMatrixData[19] = 0.0f;
            mRotateMatrixData[20] = 0.0f;
            mRotateMatrixData[21] = 0.0f;
            mRotateMatrixData[22] = 0.0f;
            mRotateMatrixData[23] = 0.0f;
            mRotateMatrixData[24] = 1.0f;
            colorMatrix.postConcat(new ColorMatrix(mRotateMatrixData));
        }
    }

    public void applyVibrance(ColorMatrix colorMatrix, float value) {
        // The standard saturation matrix for x = 1 + value/100, with val = 1 - x spread over the
        // luminance weights: value 0 gives identity, the default 1 gives x = 1.01, 10 gives 1.1.
        float x = (value / 100.0f) + 1.0f;
        float val = 1.0f - x;
        // These weights set how much of each input channel feeds every output. Each row sums to x
        // + val times about 1.0009, which is nearly 1, so greys stay almost unchanged.
        float ogrb = 0.2999f * val;
        float oegb = 0.587f * val;
        float oblue = val * 0.114f;
        float[] values = {ogrb + x, oegb, oblue, 0.0f, 0.0f, ogrb, oegb + x, oblue, 0.0f, 0.0f, ogrb, oegb, oblue + x, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        colorMatrix.postConcat(new ColorMatrix(values));
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on every click, but only the Next branch shows it.
        this.progressDialog = new ProgressDialog(this);
        // Moves from 200 pixels below up into place; every tab branch uses it.
        TranslateAnimation slide = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (v.getId()) {
            case R.id.adjust_Back:
                // Back finishes without setting a result.
                finish();
                return;
            case R.id.adjust_Next: {
                this.progressDialog.setMessage("Applying Effect");
                this.progressDialog.show();
                // The capture runs on the main thread once 1000 ms have passed, after the dialog
                // has been shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Captures the frame layout as it is drawn now, not requiredBitmap, and
                        // replaces the shared bitmap with it.
                        EditingActivity.currentBitmap = getModifiedView(AdjustActivity.this.fl);
                        setResult(RESULT_OK);
                        finish();
                        AdjustActivity.this.progressDialog.dismiss();
                    }
                }, 1000);
                return;
            }
            // Every tab case follows the same steps: whiten all tabs, highlight this one, hide all
            // panels, show its own panel, then slide the panel container up. fillAfter keeps the
            // container at the animation's end position.
            case R.id.lll_Br:
                resetTabColors();
                this.brightimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.brighttxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.bright_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Cont:
                resetTabColors();
                this.contimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.conttxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.contrast_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Glow:
                resetTabColors();
                this.glowimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.glowtxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.glow_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Hue:
                resetTabColors();
                this.huimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.hutxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.hue_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Lightness:
                resetTabColors();
                this.lightimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.lighttxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.lightness_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_RGB:
                resetTabColors();
                this.rgbimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.rgbtxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.rgb_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Sat:
                resetTabColors();
                this.Saturation_bar_img.setColorFilter(getResources().getColor(R.color.custom_main));
                this.Saturation_bar_txt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.saturation_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Temp:
                resetTabColors();
                this.tempimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.temptxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.temp_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
            case R.id.lll_Vibrance:
                resetTabColors();
                this.vibrancebarimg.setColorFilter(getResources().getColor(R.color.custom_main));
                this.vibrancebartxt.setTextColor(getResources().getColor(R.color.custom_main));
                hidePanels();
                this.vibrance_ll.setVisibility(View.VISIBLE);
                slide.setDuration(500);
                slide.setFillAfter(true);
                this.lparam5.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                this.lparam5.startAnimation(slide);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        this.helper = new ActivityHelper(this);
        // The source and the first preview are both the shared bitmap; the chain reads s_bitmap2
        // but never draws into it.
        this.bitmap2 = EditingActivity.currentBitmap;
        this.s_bitmap2 = this.bitmap2;
        addControls();
        // resetTabColors uses views that addControls looks up, so it must run after it.
        resetTabColors();
    }

    // Shows the unedited image while the compare button is held down.
    class CompareTouchListener implements OnTouchListener {
        CompareTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // The original is shown over the edit while pressed.
                case MotionEvent.ACTION_DOWN:
                    AdjustActivity.this.ivCompare.setVisibility(View.VISIBLE);
                    break;
                // Any other action returns false and leaves visibility as it is.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    AdjustActivity.this.ivCompare.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            // Returning true for the down event keeps the rest of the gesture coming to this
            // listener, so the matching up or cancel can hide the image again.
            return true;
        }
    }

    /**
     * Shared listener for every bar except temperature, which has its own.
     */
    class OnSeekBarReview implements OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
            // Reruns the whole chain on each change, whether it comes from the user or from code,
            // because the fromUser flag is ignored.
            AdjustActivity.this.applyAdjustments();
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }
    }
}
