/*
 * Lets the user blur the image held in EditingActivity.currentBitmap in one of three tabs. The
 * brush tab shows a GPU Gaussian blur of the picture. The pixelate tab rebuilds a blocky copy by
 * scaling down and back up. The radial tab lays a blurred copy over the sharp image and leaves a
 * circle or band clear around the touch point. onCreate wires every view through initBlurViews;
 * the radial tab reads the chosen mask type from SharedPreferences and runs BlurTask off the UI
 * thread, while touches and mask buttons redraw the overlay through drawBlurOverlay. Done hides
 * the controls, draws the container into a bitmap, trims transparent edges and returns the result
 * in EditingActivity.currentBitmap before finishing.
 */
package com.belriza.dslrcamera.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belriza.dslrcamera.View.FilterController;
import com.belriza.dslrcamera.View.PaintView;
import com.belriza.dslrcamera.View.RadialMaskRenderer;

import belriza.dslrcamera.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

/**
 * The activity is its own click listener for every tab, panel and mask button, and its own touch
 * listener for the radial overlay. It is also the seek-bar listener for both the overlay
 * transparency bar and the radius bar, so each callback dispatches on the view id.
 */
public class BlurActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private ImageView backButton;
    private TextView simpleLabel;
    private TextView pixelLabel;
    private TextView linearLabel;
    /**
     * Screen width in pixels, read from resources; it is the right edge of the linear band and of
     * its guide lines in drawBlurOverlay.
     */
    private int displayWidth;
    /**
     * Set by readScreenMetrics; drawBlurOverlay divides it by 10 to get the edge softness of the
     * clear area. Being static, it is shared by every instance of this activity.
     */
    private static float screen_width;
    private ImageView simpleIcon;
    private TextView radialLabel;
    private ImageView radialIcon;
    private ImageView linearIcon;
    private LinearLayout simpleButton;
    private LinearLayout radialButton;
    private LinearLayout linearButton;
    /**
     * Root view of the brush tab, shown or hidden as a whole when the top tabs switch.
     */
    private RelativeLayout dslrView;
    private LinearLayout pixelButton;
    /**
     * Parent of all three tab views. It is the view faded in on every top-tab switch and the one
     * ApplyRunnable draws into the final bitmap.
     */
    private RelativeLayout blurContainer;

    /**
     * Called from onResume, after onCreate has found every view. It shows the brush tab root and
     * its controls, hides the pixelate and radial roots, and makes their footers and compare
     * buttons visible again. It also restores the white guide-line paints that hideAllPanels turns
     * transparent, then highlights the simple tab in the top bar.
     */
    @SuppressLint("WrongConstant")
    private void showBrushMode() {
        dslrView.setVisibility(View.VISIBLE);
        listPanelFrame.setVisibility(View.VISIBLE);
        brushSizePanel.setVisibility(View.INVISIBLE);
        compareView.setVisibility(View.VISIBLE);
        footerPanel.setVisibility(View.VISIBLE);

        pixelateView.setVisibility(View.GONE);
        pixelateListPanel.setVisibility(View.VISIBLE);
        pixelateBrushPanel.setVisibility(View.INVISIBLE);
        pixelateCompareView.setVisibility(View.VISIBLE);
        pixelateFooter.setVisibility(View.VISIBLE);

        radialView.setVisibility(View.GONE);
        radialCompareView.setVisibility(View.VISIBLE);
        radialSeekPanel.setVisibility(View.VISIBLE);
        radialFooter.setVisibility(View.VISIBLE);

        thickPaint.setColor(Color.WHITE);
        dashPaint.setColor(Color.WHITE);
        tintNavWhite();
        simpleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        simpleLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * Resets all four top-bar tabs to white, so that callers can then tint a single tab with
     * custom_main.
     */
    private void tintNavWhite() {
        simpleIcon.setColorFilter(getResources().getColor(R.color.white));
        radialIcon.setColorFilter(getResources().getColor(R.color.white));
        linearIcon.setColorFilter(getResources().getColor(R.color.white));
        pixelateTabIcon.setColorFilter(getResources().getColor(R.color.white));
        radialLabel.setTextColor(getResources().getColor(R.color.white));
        simpleLabel.setTextColor(getResources().getColor(R.color.white));
        linearLabel.setTextColor(getResources().getColor(R.color.white));
        pixelLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Brush view mode
     */
    //Brush View
    private PaintView blurBrushView;
    //Main Frame
    private FrameLayout mainFrame;
    //Main Blur Image
    private ImageView originalImageView;
    //Compare image, visible while the user holds down the compare button
    private ImageView compareImage;
    /**
     * Holding this button shows compareImage, the unblurred picture, through CompareTouchListener.
     */
    private ImageView compareView;
    //holder for brush size and blur radius slider
    private FrameLayout listPanelFrame;
    //Brush size panel {slider}
    private LinearLayout brushSizePanel;
    /**
     * Holds blurRadiusSeek; it swaps places with brushSizePanel when the Brush and Blur footer
     * buttons are pressed.
     */
    private LinearLayout blurPanel;
    /**
     * Range 0..100; BrushSizeListener adds 30, so the brush point size runs from 30 to 130.
     */
    private SeekBar brushSizeSeek;
    /**
     * Range 0..25; BlurRadiusListener adds 1, so the preview blur strength runs from 1 to 26.
     */
    private SeekBar blurRadiusSeek;
    private LinearLayout footerPanel;
    private LinearLayout brushButton;
    private LinearLayout blurButton;
    private LinearLayout resetButton;
    private ImageView brushIcon;
    private ImageView blurIcon;
    private ImageView resetIcon;
    private TextView brushLabel;
    private TextView blurLabel;
    private TextView resetLabel;
    //Holds editable image
    private Bitmap editBitmap;

    /**
     * Takes the shorter side of baseBitmap and divides it by scaleFactor. For example, a 1200x800
     * bitmap with scaleFactor 2 gives 800 / 2 = 400. The division is done in integers before the
     * result becomes a float, so any fraction is dropped. Without a base bitmap it divides the
     * last stored height instead. drawBlurOverlay overwrites blurRadius with screen_width / 10, so
     * this value only lasts until the first overlay draw.
     */
    private float computeBlurRadius() {
        if (baseBitmap != null) {
            viewWidth = baseBitmap.getWidth();
            viewHeight = baseBitmap.getHeight();
            blurRadius = viewWidth > viewHeight ? viewHeight / scaleFactor : viewWidth / scaleFactor;
        } else {
            blurRadius = viewHeight / scaleFactor;
            Log.e("complete else  <200 , w=" + viewWidth, "h=" + viewHeight);
        }
        return blurRadius;
    }

    /**
     * Parallel to modeLabels: the label at index i belongs to the button at index i, and
     * highlightRadialType depends on that pairing. The order is line, simple, glass, box, pixel.
     */
    private View[] modeViews = new View[5];
    private TextView[] modeLabels = new TextView[5];
    /**
     * The source picture for every GPU filter and radial mask that BlurTask renders. It must be
     * set before the first BlurTask starts.
     */
    private Bitmap originalBitmap;
    /**
     * Size reference: every blur source is scaled to this bitmap's width and height before it is
     * drawn over it.
     */
    private Bitmap baseBitmap;
    private Bitmap overlayBitmap;
    private Boolean touched = false;
    // current blur source shown in the overlay
    Bitmap blurredBitmap;
    /**
     * Offset added to the transparency bar's progress to get the overlay alpha. initRadialTab also
     * uses it to derive scaleFactor: 1 + 1 = 2.
     */
    private int baseProgress = 1;
    /**
     * Centre of the clear area in overlay-view coordinates. It stays 0 until the first BlurTask
     * result centres it or the first touch moves it.
     */
    float touchX = 0;
    float touchY = 0;
    /**
     * True until the first BlurTask result has set up the radius bar, the five thumbnails and the
     * radial footer.
     */
    boolean firstLayout = true;
    /**
     * True until one BlurTask run has rendered all five mask-type bitmaps; later runs render only
     * the selected type.
     */
    boolean needsRefresh = true;
    /**
     * Keeps at most one BlurTask running. initRadialTab and onTouch only start a task while it is
     * true and clear it when they do; onPostExecute sets it again.
     */
    boolean canStartTask = true;

    /**
     * Radius of the clear circle in pixels. It is also the basis of the linear band's half height,
     * and the radius bar sets it.
     */
    int radius = 250;
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Edge softness passed to BlurMaskFilter when the clear shape is drawn.
     */
    private float blurRadius = 60;
    /**
     * Divisor applied to the shorter bitmap side in computeBlurRadius.
     */
    private int scaleFactor = 4;
    /**
     * Either "circle" or "linear"; drawBlurOverlay draws a circle for any value other than
     * "linear".
     */
    private String blurMode = "circle";
    /**
     * baseProgress plus the transparency bar's progress, so the alpha runs from 1 to 255 with the
     * bar's maximum of 254.
     */
    private int overlayAlpha = 0;
    //Full Complete Image
    private RelativeLayout completeImageLayout;
    /**
     * Shows the composed overlay from drawBlurOverlay and receives the touches that move the clear
     * area.
     */
    private ImageView overlayImage;
    /**
     * The sharp base image shown beneath the overlay.
     */
    private ImageView mainImage;
    private ImageView doneButton;

    //Mask rendered
    Bitmap lineBitmap;
    private SharedPreferences prefs; // for read
    private SharedPreferences.Editor prefsEditor; // for write
    //Simple blur result
    Bitmap simpleBitmap;
    //Glass final
    Bitmap glassBitmap;
    //Box Blur result
    Bitmap boxBitmap;
    //Pixel Apply result
    Bitmap pixelBitmap;
    //Transparency of the radial type blur
    private SeekBar overlaySeek;
    /**
     * Solid 10 px stroke drawn just inside the sharp area; dashPaint draws a dashed 7 px stroke
     * just outside it. Both are made transparent before the final capture.
     */
    private Paint thickPaint;
    private Paint dashPaint;
    private LinearLayout radialSeekPanel;
    private RelativeLayout radialView;
    private SeekBar radialSeek;
    private LinearLayout radialFooter;
    private ImageView radialTypeImage;
    //view touch before apply  ( hold down to see original image without blur )
    private ImageView radialCompareImage;
    private ImageView radialCompareView;
    private ImageView previewImage1;
    private ImageView previewImage2;
    private ImageView previewImage3;
    private ImageView previewImage4;
    private ImageView previewImage5;
    /**
     * A new dialog is created on every click, but only the Done button shows it. ApplyRunnable
     * dismisses it.
     */
    ProgressDialog applyingDialog;

    private LinearLayout pixelateBrushButton;
    private LinearLayout pixelateBrushPanel;
    private LinearLayout pixelateFooter;
    private FrameLayout pixelateListPanel;
    private LinearLayout pixelateResetButton;

    private RelativeLayout pixelateView;

    private ImageView pixelateTabIcon;

    /*
     *Pixel Mode 
     */
    // Original image
    private Bitmap pixelateSource;
    //Result pixel 
    private Bitmap pixelatedBitmap;

    private FrameLayout pixelateMainFrame;
    private LinearLayout pixelateButton;
    private ImageView pixelateIcon;
    private ImageView pixelateResetIcon;
    private TextView pixelateBrushLabel;
    private TextView pixelatePixelLabel;
    private TextView pixelateResetLabel;
    private PaintView pixelateBrushView;
    private ImageView pixelateOriginalImage;
    private ImageView pixelateCompareImage;
    private ImageView pixelateCompareView;
    private LinearLayout pixelatePixelPanel;
    private SeekBar pixelateBrushSeek;
    private SeekBar pixelateSizeSeek;
    /**
     * Starting side length, in pixels, of the downscaled square used for pixelation. The pixelate
     * Reset button rebuilds with this value, not with the bar's current value.
     */
    private int pixelSize = 50;
    private ImageView pixelateBrushIcon;

    helper.ActivityHelper helper;
    /**
     * Created lazily by showLoading and reused for every later BlurTask.
     */
    ProgressDialog loadingDialog;

    /**
     * Stores the default display's width in pixels in screen_width. It must run before the first
     * drawBlurOverlay, because a zero width would give no edge softness.
     */
    public void readScreenMetrics() {

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screen_width = metrics.widthPixels;

    }

    /**
     * Back and Done return before the switch; every other id selects a top tab, a radial mask type
     * or a footer panel. The alpha animation fades the container in over 500 ms and stays applied.
     * The translate animation slides a panel up from 200 px below.
     */
    @Override
    public void onClick(View v) {
        applyingDialog = new ProgressDialog(BlurActivity.this);

        Animation translateAnimation = new TranslateAnimation(0, 0, 200, 0);
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        int id = v.getId();
        // Finishes without setting a result, so the caller's bitmap is left unchanged.
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // The runnable runs on the UI thread one second after the dialog has been shown, and the
        // capture happens in that runnable.
        if (id == R.id.buttonDone) {

            applyingDialog.setMessage("Applying Blur Effect");
            applyingDialog.show();

            Handler handler = new Handler();
            handler.postDelayed(new ApplyRunnable(), 1000);

            return;
        }
        switch (id) {

            //Top mode for blur brush
            case R.id.iv_Simpleblur:
                // Each top tab follows the same pattern: tint every tab white, hide all three tab
                // roots, then highlight one tab and show its root.
                tintNavWhite();
                hideRadialViews();
                //set icon color simple
                simpleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                simpleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                dslrView.setVisibility(View.VISIBLE);
                blurContainer.startAnimation(alphaAnimation);

                break;
            // for linear blur top mode apply
            case R.id.iv_Linraerblur:

                tintNavWhite();
                hideRadialViews();
                linearIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                linearLabel.setTextColor(getResources().getColor(R.color.custom_main));
                radialView.setVisibility(View.VISIBLE);
                // The overlay is redrawn at once so that the clear shape and guide lines match the
                // new mode. This needs blurredBitmap to have been set by BlurTask.
                blurMode = "linear";
                drawBlurOverlay(radius, touchX, touchY);
                blurContainer.startAnimation(alphaAnimation);

                break;
            // for circular blur top mode apply
            case R.id.iv_Redialblur:
                tintNavWhite();
                hideRadialViews();
                radialIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                radialLabel.setTextColor(getResources().getColor(R.color.custom_main));
                radialView.setVisibility(View.VISIBLE);
                blurMode = "circle";
                drawBlurOverlay(radius, touchX, touchY);
                blurContainer.startAnimation(alphaAnimation);

                break;
            case R.id.iv_Pixalblur:
                tintNavWhite();
                hideRadialViews();
                pixelateTabIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelLabel.setTextColor(getResources().getColor(R.color.custom_main));
                pixelateView.setVisibility(View.VISIBLE);
                blurContainer.startAnimation(alphaAnimation);

                break;

            //Radial mask types
            case R.id.imag_blur_box:
                // Each mask button writes "yes" to exactly one of the five keys and "no" to the
                // rest. BlurTask and onTouch read these keys in a fixed order, so a single "yes"
                // keeps the choice unambiguous. commit writes synchronously before the overlay
                // source changes.
                highlightRadialType(R.id.imag_blur_box);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "yes");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                // Reuses the bitmap rendered during BlurTask's first run instead of rendering it
                // again.
                setBlurSource(boxBitmap);
                break;
            case R.id.imag_blur_glassrine:
                highlightRadialType(R.id.imag_blur_glassrine);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "yes");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setBlurSource(glassBitmap);
                break;
            case R.id.imag_blur_line:
                highlightRadialType(R.id.imag_blur_line);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "yes");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setBlurSource(lineBitmap);
                break;
            case R.id.imag_blur_pixl:
                highlightRadialType(R.id.imag_blur_pixl);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "yes");
                prefsEditor.commit();
                setBlurSource(pixelBitmap);
                break;
            case R.id.imag_blur_simple:
                highlightRadialType(R.id.imag_blur_simple);
                prefsEditor.putString("simple", "yes");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setBlurSource(simpleBitmap);
                break;

            //brush Blur
            case R.id.blur_iiv_Brush:

                // The Brush and Blur buttons each show one slider panel, hide the other and slide
                // the holder up from 200 px below over 500 ms.
                tintBlurTabWhite();
                brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
                brushSizePanel.setVisibility(View.VISIBLE);
                blurPanel.setVisibility(View.GONE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                // A translucent black background sits behind the open slider; Reset sets it back
                // to transparent.
                listPanelFrame.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                listPanelFrame.startAnimation(translateAnimation);
                break;
            case R.id.blur_iiv_Blur:

                tintBlurTabWhite();
                blurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                blurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                brushSizePanel.setVisibility(View.GONE);
                blurPanel.setVisibility(View.VISIBLE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                listPanelFrame.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                listPanelFrame.startAnimation(translateAnimation);
                break;
            //Reset
            case R.id.blur_iiv_Reset:

                // Reset re-renders the preview at strength 15, the same as initBlurTab, puts both
                // sliders back to 20 and clears the brush strokes.
                tintBlurTabWhite();
                resetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                resetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                listPanelFrame.setBackgroundColor(Color.TRANSPARENT);
                brushSizePanel.setVisibility(View.INVISIBLE);
                blurPanel.setVisibility(View.GONE);

                applyGpuBlurPreview(15);
                brushSizeSeek.setProgress(20);
                // If the bar's value changes, setting it to 20 fires BlurRadiusListener, which
                // renders again at strength 20 + 1 = 21. The preview therefore ends at 21 unless
                // the bar was already at 20, in which case it stays at 15.
                blurRadiusSeek.setProgress(20);
                blurBrushView.clear();
                break;
            /**
             *  Pixel View
             */
            case R.id.pixelate_iiv_Brush:

                // Same panel pattern as the brush tab, applied to the pixelate tab's Brush and
                // Pixel panels.
                tintPixelateTabWhite();
                pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelateBrushLabel.setTextColor(getResources().getColor(R.color.custom_main));
                pixelateBrushPanel.setVisibility(View.VISIBLE);
                pixelatePixelPanel.setVisibility(View.GONE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                pixelateListPanel.startAnimation(translateAnimation);
                break;
            case R.id.pixelate_iiv_Pixelate:

                tintPixelateTabWhite();
                pixelateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelatePixelLabel.setTextColor(getResources().getColor(R.color.custom_main));
                pixelateBrushPanel.setVisibility(View.GONE);
                pixelatePixelPanel.setVisibility(View.VISIBLE);
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                pixelateListPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));

                pixelateListPanel.startAnimation(translateAnimation);
                break;
            case R.id.pixelate_iiv_Reset:

                tintPixelateTabWhite();
                pixelateResetIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                pixelateResetLabel.setTextColor(getResources().getColor(R.color.custom_main));
                pixelateListPanel.setBackgroundColor(Color.TRANSPARENT);
                pixelateBrushPanel.setVisibility(View.INVISIBLE);
                pixelatePixelPanel.setVisibility(View.GONE);

                // Rebuilds from pixelSize (50). If the size bar's value changes, setting it to 20
                // fires PixelSizeListener, which rebuilds at |20 - 100| + 20 = 100 and shows that
                // image instead.
                rebuildPixelated(pixelSize);
                pixelateOriginalImage.setImageBitmap(pixelatedBitmap);
                pixelateBrushSeek.setProgress(20);
                pixelateSizeSeek.setProgress(20);
                pixelateBrushView.clear();
                break;

        }
    }

    /**
     * Finds the top-bar views, tints them, registers the click handlers, then builds the three
     * tabs in order. Every tab must be built before onResume runs showBrushMode, which touches
     * views from all three.
     */
    private void initBlurViews() {
        simpleLabel = findViewById(R.id.ttsimoleblur);
        radialLabel = findViewById(R.id.tt_redailblur);
        linearLabel = findViewById(R.id.tt_linerablur);
        pixelLabel = findViewById(R.id.ttpixalblur);
        simpleIcon = findViewById(R.id.simpleblur);
        radialIcon = findViewById(R.id.redaialblur);
        linearIcon = findViewById(R.id.linrearblur);
        pixelateTabIcon = findViewById(R.id.pixalblur);
        tintNavWhite();
        //default apply
        simpleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        simpleLabel.setTextColor(getResources().getColor(R.color.custom_main));
        // Width in pixels, used for the linear band in drawBlurOverlay.
        displayWidth = getResources().getDisplayMetrics().widthPixels;

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        simpleButton =  findViewById(R.id.iv_Simpleblur);
        simpleButton.setOnClickListener(this);
        linearButton = findViewById(R.id.iv_Linraerblur);
        linearButton.setOnClickListener(this);
        radialButton =  findViewById(R.id.iv_Redialblur);
        radialButton.setOnClickListener(this);
        pixelButton = findViewById(R.id.iv_Pixalblur);
        pixelButton.setOnClickListener(this);
        blurContainer = findViewById(R.id.rl_Container);
        initBlurTab();
        initPixelateTab();
        initRadialTab();
    }

    //Set icon color
    private void tintBlurTabWhite() {
        brushIcon.setColorFilter(getResources().getColor(R.color.white));
        blurIcon.setColorFilter(getResources().getColor(R.color.white));
        resetIcon.setColorFilter(getResources().getColor(R.color.white));
        brushLabel.setTextColor(getResources().getColor(R.color.white));
        blurLabel.setTextColor(getResources().getColor(R.color.white));
        resetLabel.setTextColor(getResources().getColor(R.color.white));
    }

    private void tintPixelateTabWhite() {
        pixelateResetIcon.setColorFilter(getResources().getColor(R.color.white));
        pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.white));
        pixelateIcon.setColorFilter(getResources().getColor(R.color.white));
        pixelatePixelLabel.setTextColor(getResources().getColor(R.color.white));
        pixelateBrushLabel.setTextColor(getResources().getColor(R.color.white));
        pixelateResetLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Renders a pixelated copy of originalBitmap through a new GPUImage, with the filter set to
     * progress 10 by FilterController. The call blocks until the filtered bitmap is ready, which
     * is why BlurTask runs it in the background.
     */
    private Bitmap applyPixelationFilter() {
        GPUImage gpuImage = new GPUImage(this);
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        gpuImage.setFilter(filter);
        new FilterController(filter).applyProgress(10);
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied(this.originalBitmap);
    }

    /**
     * Same render path as applyPixelationFilter, with a box blur at progress 100.
     */
    private Bitmap applyBoxBlurFilter() {

        GPUImage gpuImage = new GPUImage(this);
        GPUImageBoxBlurFilter boxBlurFilter = new GPUImageBoxBlurFilter();
        gpuImage.setFilter(boxBlurFilter);
        new FilterController(boxBlurFilter).applyProgress(100);
        gpuImage.requestRender();
        return gpuImage.getBitmapWithFilterApplied(this.originalBitmap);
    }

    /**
     * Reads the shared source bitmap and puts a PaintView for it inside a frame sized to the
     * bitmap's pixel dimensions, centred. The original-image view shows the blurred preview and
     * the compare view shows the sharp bitmap. The method ends by rendering the preview at
     * strength 15.
     */
    private void initBlurTab() {
        dslrView =  findViewById(R.id.dslr_View);

        editBitmap = EditingActivity.currentBitmap;
        blurBrushView = new PaintView(this, editBitmap);

        mainFrame =findViewById(R.id.blur_fl_Main);
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(editBitmap.getWidth(), editBitmap.getHeight(), Gravity.CENTER));
        mainFrame.addView(blurBrushView);

        originalImageView =  findViewById(R.id.blur_iv_Original_Image);
        originalImageView.setImageBitmap(editBitmap);
        originalImageView.setOnClickListener(new OriginalClickListener());

        compareImage =findViewById(R.id.blur_iv_CompareImage);
        compareImage.setImageBitmap(editBitmap);

        compareView =findViewById(R.id.blur_iv_Compare);
        compareView.setOnTouchListener(new CompareTouchListener());

        listPanelFrame = findViewById(R.id.blur_fl_ListPanel);
        brushSizePanel = findViewById(R.id.blur_ll_Brush_Size_Panel);
        blurPanel = findViewById(R.id.blur_ll_Blur_Image_Panel);

        brushSizeSeek =  findViewById(R.id.blur_seek_Brush_Size);
        // Each slider's listener is attached after its starting value is set, so setting the value
        // does not trigger a render during setup.
        brushSizeSeek.setMax(100);
        brushSizeSeek.setProgress(20);
        brushSizeSeek.setOnSeekBarChangeListener(new BrushSizeListener());

        blurRadiusSeek = findViewById(R.id.blur_seek_Blur_Radious);
        blurRadiusSeek.setMax(25);
        blurRadiusSeek.setProgress(14);
        blurRadiusSeek.setOnSeekBarChangeListener(new BlurRadiusListener());

        footerPanel =  findViewById(R.id.blur_ll_Footer);
        brushButton =  findViewById(R.id.blur_iiv_Brush);
        brushButton.setOnClickListener(this);
        blurButton =  findViewById(R.id.blur_iiv_Blur);
        blurButton.setOnClickListener(this);
        resetButton =findViewById(R.id.blur_iiv_Reset);
        resetButton.setOnClickListener(this);

        brushIcon = findViewById(R.id.blur_iv_Brush);
        blurIcon =  findViewById(R.id.blur_iv_Blur);
        resetIcon =  findViewById(R.id.blur_iv_Reset);

        brushLabel =  findViewById(R.id.blur_tv_Brush);
        blurLabel = findViewById(R.id.blur_tv_Blur);
        resetLabel = findViewById(R.id.blur_tv_Reset);
        tintBlurTabWhite();
        brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
        applyGpuBlurPreview(15);
    }

    /**
     * rebuildPixelated must run after pixelateSource is set and before pixelateOriginalImage takes
     * pixelatedBitmap. The main view then shows the pixelated copy and the compare view shows the
     * source.
     */
    private void initPixelateTab() {
        pixelateView =  findViewById(R.id.pixelate_View);

        pixelateSource = EditingActivity.currentBitmap;
        rebuildPixelated(pixelSize);

        pixelateBrushView = new PaintView(this, pixelateSource);

        pixelateMainFrame = findViewById(R.id.pixelate_fl_Main);

        pixelateMainFrame.setLayoutParams(new FrameLayout.LayoutParams(pixelateSource.getWidth(), pixelateSource.getHeight(), Gravity.CENTER));
        pixelateMainFrame.addView(pixelateBrushView);

        pixelateOriginalImage = findViewById(R.id.pixelate_iv_Original_Image);
        pixelateOriginalImage.setImageBitmap(pixelatedBitmap);

        pixelateCompareImage = findViewById(R.id.pixelate_iv_CompareImage);
        pixelateCompareImage.setImageBitmap(pixelateSource);

        pixelateCompareView = findViewById(R.id.pixelate_iv_Compare);
        pixelateCompareView.setOnTouchListener(new PixelCompareTouchListener());

        pixelateListPanel = findViewById(R.id.pixelate_fl_ListPanel);
        pixelateBrushPanel = findViewById(R.id.pixelate_ll_Brush_Size_Panel);
        pixelatePixelPanel = findViewById(R.id.pixelate_ll_Pixel_Panel);

        pixelateBrushSeek =  findViewById(R.id.pixelate_seek_Brush_Size);
        pixelateBrushSeek.setMax(100);
        pixelateBrushSeek.setProgress(20);
        pixelateBrushSeek.setOnSeekBarChangeListener(new PixelBrushListener());

        // PixelSizeListener maps progress p to |p - 100| + 20, so more progress gives fewer,
        // larger blocks. For example, p = 0 gives 120, p = 50 gives 70 and p = 100 gives 20. The
        // starting value of 50 is set before the listener, so the initial image keeps pixelSize
        // 50.
        pixelateSizeSeek =  findViewById(R.id.pixelate_seek_Pixel_Size);
        pixelateSizeSeek.setMax(100);
        pixelateSizeSeek.setProgress(50);
        pixelateSizeSeek.setOnSeekBarChangeListener(new PixelSizeListener());

        pixelateFooter =  findViewById(R.id.pixelate_ll_Footer);
        pixelateBrushButton =findViewById(R.id.pixelate_iiv_Brush);
        pixelateBrushButton.setOnClickListener(this);
        pixelateButton =  findViewById(R.id.pixelate_iiv_Pixelate);
        pixelateButton.setOnClickListener(this);
        pixelateResetButton =  findViewById(R.id.pixelate_iiv_Reset);
        pixelateResetButton.setOnClickListener(this);

        pixelateBrushIcon =  findViewById(R.id.pixelate_iv_Brush);
        pixelateIcon = findViewById(R.id.pixelate_iv_Pixelate);
        pixelateResetIcon =  findViewById(R.id.pixelate_iv_Reset);

        pixelateBrushLabel =  findViewById(R.id.pixelate_tv_Brush);
        pixelatePixelLabel = findViewById(R.id.pixelate_tv_Pixelate);
        pixelateResetLabel =  findViewById(R.id.pixelate_tv_Reset);
        tintPixelateTabWhite();
        pixelateBrushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        pixelateBrushLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * Order matters here. The guide paints and screen_width must exist before any overlay draw.
     * originalBitmap and prefs must be set before BlurTask starts, because doInBackground reads
     * both.
     */
    private void initRadialTab() {
        initBrushPaints();

        radialView =  findViewById(R.id.radial_view);
        //Full Original Image
        mainImage =  findViewById(R.id.imageView);

        completeImageLayout = findViewById(R.id.complete_image);

        //Selected BlurImage
        overlayImage =  findViewById(R.id.overlay_image);

        radialSeek = findViewById(R.id.seekbar);
        radialFooter =  findViewById(R.id.radial_footer);
        radialTypeImage =  findViewById(R.id.radial_img_Radial_Type);

        radialSeekPanel =  findViewById(R.id.radial_Seek_Panel);

        previewImage1 =  findViewById(R.id.img1);

        previewImage2 = findViewById(R.id.img2);

        previewImage3 =  findViewById(R.id.img3);

        previewImage4 =  findViewById(R.id.img4);

        previewImage5 =  findViewById(R.id.img5);

        modeViews[0] =  findViewById(R.id.imag_blur_line);
        modeViews[1] =  findViewById(R.id.imag_blur_simple);

        modeViews[2] =  findViewById(R.id.imag_blur_glassrine);
        modeViews[3] =  findViewById(R.id.imag_blur_box);
        modeViews[4] =  findViewById(R.id.imag_blur_pixl);
        //text label for blur
        modeLabels[0] = findViewById(R.id.txtx2);
        modeLabels[1] =  findViewById(R.id.txtx1);
        modeLabels[2] = findViewById(R.id.txtx3);
        modeLabels[3] = findViewById(R.id.txtx4);
        modeLabels[4] = findViewById(R.id.txtx5);

        modeViews[0].setOnClickListener(this);
        modeViews[1].setOnClickListener(this);
        modeViews[2].setOnClickListener(this);
        modeViews[3].setOnClickListener(this);
        modeViews[4].setOnClickListener(this);
        //for view screen measurement
        readScreenMetrics();
        overlaySeek =  findViewById(R.id.overlay_transparency);
        // The bar runs from 0 to 254 and starts at 170. The overlay alpha of 171 matches
        // baseProgress + 170, the value a later bar change would produce.
        overlaySeek.setMax(254);
        overlaySeek.setProgress(170);
        baseBitmap = EditingActivity.currentBitmap;
        overlayBitmap = baseBitmap;
        // With baseProgress at 1, scaleFactor becomes 2.
        scaleFactor = baseProgress + 1;
        blurRadius = computeBlurRadius();
        overlaySeek.setOnSeekBarChangeListener(this);
        overlayImage.setAlpha(171);
        // Sizes the layout to the bitmap's pixels, so overlay touch coordinates fall in bitmap
        // pixel space.
        completeImageLayout.setLayoutParams(new FrameLayout.LayoutParams(baseBitmap.getWidth(), baseBitmap.getHeight(), Gravity.CENTER));
        //Set Edit Image for Apply
        originalBitmap = EditingActivity.currentBitmap;

        //shared pref
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String yLinear = prefs.getString("line", null);
        String sSimple = prefs.getString("simple", null);
        String gGlass = prefs.getString("glass", null);
        String bBox = prefs.getString("box", null);
        //when first open activity the line mask selected
        if (yLinear == null) {
            highlightRadialType(R.id.imag_blur_line); //default line mask
            prefsEditor.putString("line", "yes");
            prefsEditor.commit();
        } else if (yLinear.equals("yes")) {
            highlightRadialType(R.id.imag_blur_line);
        } else if (sSimple.equals("yes")) {
            highlightRadialType(R.id.imag_blur_simple);
        } else if (gGlass.equals("yes")) {
            highlightRadialType(R.id.imag_blur_glassrine);
        } else if (bBox.equals("yes")) {
            highlightRadialType(R.id.imag_blur_box);
        } else {
            highlightRadialType(R.id.imag_blur_pixl);
        }
        // canStartTask starts true, so the first BlurTask always starts here.
        if (canStartTask) {
            new BlurTask().execute(new String[]{""});
            canStartTask = false;
        }
        //Main Touch touch
        overlayImage.setOnTouchListener(this);

        radialCompareImage = findViewById(R.id.radial_iv_CompareImage);
        radialCompareImage.setImageBitmap(EditingActivity.currentBitmap);
        radialCompareView =findViewById(R.id.radial_iv_Compare);
        // Holding this button shows the unblurred picture above the radial view.
        radialCompareView.setOnTouchListener(new RadialTouchListener());

    }

    /**
     * Renders the blurred sources off the UI thread. onPreExecute shows the wait dialog,
     * doInBackground renders and returns the selected source, and onPostExecute scales and shows
     * the result, redraws the overlay and reopens the canStartTask gate.
     */
    private class BlurTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public void onPostExecute(Bitmap bitmap) {
            dismissLoading();

            blurredBitmap = bitmap;
            // Scaled without filtering to baseBitmap's size, so the overlay has the same pixel
            // size as the base image beneath it.
            blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, baseBitmap.getWidth(), baseBitmap.getHeight(), false);
            overlayImage.setImageBitmap(blurredBitmap);
            //first mask showing
            if (firstLayout) {
                mainImage.setImageBitmap(baseBitmap);

                // max and dM are both half the height, so the comparison leaves max unchanged. For
                // a 1000 px tall bitmap the radius bar gets a maximum of 500, and the radius
                // starts at 250.
                float max = blurredBitmap.getHeight() / 2;
                float dM = blurredBitmap.getHeight() / 2;
                if (max <= dM) {
                    max = dM;
                }
                radialSeek.setMax((int) max);
                radius = (int) (max / 2);
                radialSeek.setProgress(radius);
                // The radius bar's listener is only attached here, after its first value is set,
                // so radius changes need a finished first render.
                radialSeek.setOnSeekBarChangeListener(BlurActivity.this);

                // The clear area starts at the centre of the blurred bitmap.
                touchX = blurredBitmap.getWidth() / 2;
                touchY = (blurredBitmap.getHeight() / 2);
                drawBlurOverlay(radius, touchX, touchY);
                // The five thumbnails take the renders made during this first run, while
                // needsRefresh was true.
                previewImage1.setImageBitmap(simpleBitmap);
                previewImage2.setImageBitmap(lineBitmap);

                previewImage3.setImageBitmap(glassBitmap);
                previewImage4.setImageBitmap(boxBitmap);
                previewImage5.setImageBitmap(pixelBitmap);

                radialFooter.setVisibility(View.VISIBLE);
                firstLayout = false;
            } else {
                drawBlurOverlay(radius, touchX, touchY);
            }
            // Reopens the gate so that the next line-mask touch can start a new task.
            canStartTask = true;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String sSimple = prefs.getString("simple", "No name defined");
            String yLinear = prefs.getString("line", "No name defined");
            String gGlass = prefs.getString("glass", "No name defined");
            String bBox = prefs.getString("box", "No name defined");
            //just a blur radial: a plain blur of the picture outside the focus
            if (sSimple.equals("yes")) {
                simpleBitmap = applyGaussianBlur(15);
                blurbitmap = BlurActivity.this.simpleBitmap;
                // Each branch builds the other types' bitmaps once, on its first run, and then
                // reuses them.
                if (needsRefresh) {
                    // This branch and the glass, box and pixel branches render the line mask at
                    // the current touch point. Before the first touch or result, that point is (0,
                    // 0).
                    lineBitmap = RadialMaskRenderer.createRadialMask(BlurActivity.this.originalBitmap, touchX, touchY, 0.02f);
                    glassBitmap = applyGaussianBlur(100);
                    boxBitmap = applyBoxBlurFilter();
                    pixelBitmap = applyPixelationFilter();
                    needsRefresh = false;
                }
            } else if (yLinear.equals("yes")) {
                // The touch point is used only when both coordinates are nonzero, so a touch
                // exactly on x = 0 or y = 0 falls back to the centred mask.
                if (touchX != 0 && touchY != 0) {
                    lineBitmap = RadialMaskRenderer.createRadialMask(BlurActivity.this.originalBitmap, touchX, touchY, 0.02f);
                } else {
                    //Line mask centred on the image until the first touch
                    lineBitmap = RadialMaskRenderer.createRadialMask(BlurActivity.this.originalBitmap, BlurActivity.this.originalBitmap.getWidth() / 2, BlurActivity.this.originalBitmap.getHeight() / 2, 0.02f);
                }
                blurbitmap = BlurActivity.this.lineBitmap;
                if (needsRefresh) {
                    simpleBitmap = applyGaussianBlur(15);
                    glassBitmap = applyGaussianBlur(100);
                    boxBitmap = applyBoxBlurFilter();
                    pixelBitmap = applyPixelationFilter();
                    needsRefresh = false;
                }
            } else if (gGlass.equals("yes")) {
                //handle glass condition
                glassBitmap = applyGaussianBlur(100);
                blurbitmap = BlurActivity.this.glassBitmap;
                if (needsRefresh) {
                    simpleBitmap = applyGaussianBlur(15);
                    lineBitmap = RadialMaskRenderer.createRadialMask(BlurActivity.this.originalBitmap, touchX, touchY, 0.02f);
                    boxBitmap = applyBoxBlurFilter();
                    pixelBitmap = applyPixelationFilter();
                    needsRefresh = false;
                }
            } else if (bBox.equals("yes")) {


                boxBitmap = applyBoxBlurFilter();
                blurbitmap = BlurActivity.this.boxBitmap;
                if (needsRefresh) {
                    simpleBitmap = applyGaussianBlur(15);
                    lineBitmap = RadialMaskRenderer.createRadialMask(BlurActivity.this.originalBitmap, touchX, touchY, 0.02f);
                    glassBitmap = applyGaussianBlur(100);
                    pixelBitmap = applyPixelationFilter();
                    needsRefresh = false;
                }
                //Pixel mask
            } else {


                pixelBitmap = applyPixelationFilter();
                blurbitmap = BlurActivity.this.pixelBitmap;
                if (needsRefresh) {
                    simpleBitmap = applyGaussianBlur(15);
                    lineBitmap = RadialMaskRenderer.createRadialMask(BlurActivity.this.originalBitmap, touchX, touchY, 0.02f);
                    glassBitmap = applyGaussianBlur(100);
                    boxBitmap = applyBoxBlurFilter();
                    needsRefresh = false;
                }
            }

            // The selected render, which onPostExecute receives.
            return blurbitmap;
        }

        @Override
        public void onPreExecute() {
            showLoading();
        }

        /**
         * Holds the source that the chosen branch selected, so that doInBackground can return it.
         */
        private Bitmap blurbitmap;

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Built once with an indeterminate-off, non-cancelable setting, so the user cannot dismiss it
     * while a render is running. Later calls just show it again.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Please wait...");
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(false);
        }

        loadingDialog.show();
    }

    /**
     * Scans every pixel with getPixel and keeps the bounding box of pixels whose alpha is above
     * zero. For example, if a 4x4 bitmap has opaque pixels only at (1,1) and (2,3), then left = 1,
     * top = 1, right = 2 and bottom = 3, and the result is the 2x3 region starting at (1,1). This
     * costs one getPixel call per pixel.
     */
    static Bitmap cropToContent(Bitmap bitmap) {
        int top = bitmap.getHeight();
        int left = bitmap.getWidth();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = 0; x < bitmap.getWidth(); ++x) {
                int pixel = bitmap.getPixel(x, y);

                // Is the pixel non-transparent?
                if ((pixel >>> 24) > 0) {
                    // Is the pixel the leftmost so far?
                    if (x < left) {
                        left = x;
                    }

                    // Is the pixel the rightmost so far?
                    if (x > right) {
                        right = x;
                    }

                    // Is the pixel the top-most so far?
                    if (y < top) {
                        top = y;
                    }

                    // Is the pixel the bottom-most so far?
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        // With no opaque pixel, right stays at -1, below left, and the method returns null.
        if (right < left || bottom < top) {
            return null;
        }

        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);

    }

    /**
     * Draws the clear shape, filled and feathered by a BlurMaskFilter, onto a new transparent ARGB
     * bitmap the size of blurredBitmap. It then draws blurredBitmap with SRC_OUT, so the blur
     * shows only where the shape left the canvas empty. The method stores radius, shows the
     * composed bitmap on overlayImage, and returns blurredBitmap rather than the composed bitmap.
     */
    private Bitmap drawBlurOverlay(int radius, float x, float y) {
        this.radius = radius;
        // half height of the linear band
        int dMax = (this.radius / 2) + 30;

        // For example, a 1080 px wide screen gives a 108 px feather around the clear shape.
        blurRadius = screen_width / 10;
        Bitmap newU = Bitmap.createBitmap(blurredBitmap.getWidth(),
                blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newU);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        p.setAntiAlias(true);
        Path path = new Path();

        if (blurMode.equals("linear")) {
            // The band spans the full display width, whatever the touch x.
            path.addRect(0, y - dMax, BlurActivity.this.displayWidth, y + dMax, Path.Direction.CW);
        } else {
            path.addCircle(x, y, BlurActivity.this.radius, Path.Direction.CW);
        }

        // Sets the footer icon to show the current mode.
        if (blurMode.equals("linear")) {
            radialTypeImage.setImageResource(R.drawable.blur_linear);
        } else {
            radialTypeImage.setImageResource(R.drawable.blur_radial);
        }
        canvas.drawPath(path, p);

        // With SRC_OUT, each drawn pixel keeps the blurred source scaled by one minus the existing
        // alpha. The blur is hidden inside the shape and fades in across its feathered edge.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        p.setMaskFilter(null);

        canvas.drawBitmap(blurredBitmap, 0f, 0f, p);
        // solid guide lines inside the sharp area, dashed ones outside
        if (blurMode.equals("linear")) {
            canvas.drawLine(0, y - dMax + 15, displayWidth, y - dMax + 15, thickPaint);
            canvas.drawLine(0, y + dMax - 15, displayWidth, y + dMax - 15, thickPaint);
            canvas.drawLine(0, y - dMax - 30, displayWidth, y - dMax - 30, dashPaint);
            canvas.drawLine(0, y + dMax + 30, displayWidth, y + dMax + 30, dashPaint);
        } else {
            canvas.drawCircle(x, y, this.radius - 30, thickPaint);
            canvas.drawCircle(x, y, this.radius + 30, dashPaint);
        }

        //set bitmap
        overlayImage.setImageBitmap(newU);

        return this.blurredBitmap;

    }

    /**
     * Scales the chosen render to baseBitmap's size and makes it the blur source. drawBlurOverlay
     * replaces the image set here straight away with the composed overlay at the current point and
     * radius.
     */
    private void setBlurSource(Bitmap mode) {
        blurredBitmap = mode;
        blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap,
                baseBitmap.getWidth(),
                baseBitmap.getHeight(), false);
        overlayImage.setImageBitmap(blurredBitmap);
        drawBlurOverlay(radius, touchX, touchY);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Scales the source down to a targetSize square and back up without filtering, so each sample
     * becomes a flat block. For example, with a 1000x800 source and a target of 50, each block is
     * 20x16 px. The sample grid is always square, whatever the source's aspect ratio.
     */
    private void rebuildPixelated(int targetSize) {
        Bitmap small = Bitmap.createScaledBitmap(
                pixelateSource, targetSize, targetSize, false);
        pixelatedBitmap = Bitmap.createScaledBitmap(
                small, pixelateSource.getWidth(),
                pixelateSource.getHeight(), false);
    }

    /**
     * Renders a Gaussian blur of editBitmap at the given progress and shows it on the brush tab's
     * image view. It runs on the UI thread on every call, including every step of the blur radius
     * bar.
     */
    private void applyGpuBlurPreview(int progress) {

        GPUImage gpuImage = new GPUImage(this);
        GPUImageGaussianBlurFilter filterBlur = new GPUImageGaussianBlurFilter();
        gpuImage.setFilter(filterBlur);
        new FilterController(filterBlur).applyProgress(progress);
        gpuImage.requestRender();
        originalImageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied(this.editBitmap));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBlurViews depends on this layout having been inflated.
        setContentView(R.layout.activity_show);
        helper = new helper.ActivityHelper(this);
        initBlurViews();
    }

    /**
     * Serves both the transparency bar and the radius bar. The radius bar only reaches here after
     * onPostExecute attaches it.
     */
    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
        switch (seek.getId()) {
            case R.id.overlay_transparency:

                // For example, a progress of 170 gives an alpha of 171.
                overlayAlpha = baseProgress + progress;
                //set alpha value
                overlayImage.setAlpha(overlayAlpha);
                Log.e("overlay_transparency", "" + radius);
                break;
            case R.id.seekbar:
                // The new radius is redrawn at once, around the last touch point.
                radius = progress;
                drawBlurOverlay(radius, touchX, touchY);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen comes back showing the brush tab with white guide
        // paints.
        showBrushMode();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    //Gaussian blur of the picture: 100 for the glass type, applyGpuBlurPreview's default 15 for simple
    private Bitmap applyGaussianBlur(int progress) {

        // Renders from originalBitmap, unlike applyGpuBlurPreview, using a new GPUImage on each
        // call and blocking until the bitmap is ready.
        GPUImage gpuImage = new GPUImage(this);
        GPUImageGaussianBlurFilter filterBlur = new GPUImageGaussianBlurFilter();
        gpuImage.setFilter(filterBlur);
        new FilterController(filterBlur).applyProgress(progress);
        gpuImage.requestRender();

        return gpuImage.getBitmapWithFilterApplied(this.originalBitmap);
    }

    /**
     * Every touch event, whether down, move or up, moves the clear area to the event's position.
     * With the line mask selected, a new BlurTask starts if none is running, because that mask is
     * rendered around the touch point. Touches during a running task only update the coordinates,
     * and onPostExecute draws at the latest ones. Every other type just redraws the overlay.
     * Returning true keeps the move events coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        touchX = event.getX();
        touchY = event.getY();

        String sSimple = prefs.getString("simple", "No name defined");
        String yLinear = prefs.getString("line", "No name defined");
        String gGlass = prefs.getString("glass", "No name defined");
        String bBox = prefs.getString("box", "No name defined");

        // The glass, box, pixel and simple branches all redraw the overlay the same way.
        if (!sSimple.equals("yes")) {
            if (yLinear.equals("yes")) {
                if (canStartTask) {
                    new BlurTask().execute(new String[]{""});
                    canStartTask = false;
                }

            } else if (gGlass.equals("yes") || bBox.equals("yes")) {
                drawBlurOverlay(radius, touchX, touchY);

            } else {
                drawBlurOverlay(radius, touchX, touchY);
            }

        } else {
            drawBlurOverlay(radius, touchX, touchY);
        }
        touched = true;

        return true;
    }

    /**
     * Both paints only stroke. The dashed paint is made thinner so that the inner solid line
     * stands out.
     */
    private void initBrushPaints() {
        thickPaint = new Paint();
        thickPaint.setStrokeWidth(10.0f);
        thickPaint.setStyle(Paint.Style.STROKE);
        thickPaint.setColor(Color.WHITE);

        dashPaint = new Paint();
        dashPaint.setStrokeWidth(7.0f);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(Color.WHITE);
        // Dashes 20 px long separated by 25 px gaps.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 25}, 0));
    }

    /**
     * Hides all three tab roots, not just the radial one, so that a top-tab handler can show
     * exactly one of them.
     */
    private void hideRadialViews() {
        radialView.setVisibility(View.GONE);
        dslrView.setVisibility(View.GONE);
        pixelateView.setVisibility(View.GONE);
    }

    /**
     * Runs before the final capture. It hides every control panel, makes both guide paints
     * transparent, and redraws the overlay so that the captured image has no guide lines.
     * showBrushMode undoes the paint change on the next resume.
     */
    @SuppressLint("WrongConstant")
    private void hideAllPanels() {
        listPanelFrame.setVisibility(View.GONE);
        listPanelFrame.setBackgroundColor(Color.TRANSPARENT);
        brushSizePanel.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        footerPanel.setVisibility(View.GONE);
        compareView.setVisibility(View.GONE);

        pixelateCompareView.setVisibility(View.GONE);
        pixelateListPanel.setVisibility(View.GONE);
        pixelateListPanel.setBackgroundColor(Color.TRANSPARENT);
        pixelateBrushPanel.setVisibility(View.GONE);
        pixelatePixelPanel.setVisibility(View.GONE);
        pixelateFooter.setVisibility(View.GONE);

        radialCompareView.setVisibility(View.GONE);
        radialSeekPanel.setVisibility(View.GONE);
        radialFooter.setVisibility(View.GONE);
        thickPaint.setColor(Color.TRANSPARENT);
        dashPaint.setColor(Color.TRANSPARENT);
        drawBlurOverlay(radius, touchX, touchY);
    }

    /**
     * Compares each button's id with type. The matching button gets the selected background and
     * accent label, and every other button gets the normal style. An id that matches no button
     * leaves all of them unselected.
     */
    public void highlightRadialType(int type) {
        for (int i = 0; i < modeViews.length; i++) {
            if (modeViews[i].getId() == type) {
                modeViews[i].setBackgroundResource(R.drawable.new_crop_btn);
                modeLabels[i].setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                modeViews[i].setBackgroundResource(R.drawable.crop_buttons);
                modeLabels[i].setTextColor(getResources().getColor(R.color.white));

            }
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB bitmap, then trims transparent
     * edges. The view needs a nonzero width and height, because Bitmap.createBitmap rejects zero
     * sizes.
     */
    private Bitmap captureCroppedView(View viewGroup) {
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(),
                viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewGroup.draw(canvas);

        return trimTransparentBorders(bitmap);
    }

    /**
     * The same bounding-box trim as cropToContent. The extra & 0xFF leaves the unsigned-shifted
     * alpha unchanged, so both give the same bounds.
     */
    private static Bitmap trimTransparentBorders(Bitmap bitmap) {
        int minX = bitmap.getWidth(),
                minY = bitmap.getHeight(),
                maxX = -1,
                maxY = -1;

        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (((bitmap.getPixel(x, y) >>> 24) & 0xFF) > 0) {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        if (maxX < minX || maxY < minY)
            return null;
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX + 1), (maxY - minY + 1));
    }

    /**
     * Shows the unblurred picture while the compare button is held, and hides it on release or
     * cancel.
     */
    class RadialTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    radialCompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    radialCompareImage.setVisibility(View.GONE);
                    return true;
            }
            return false;
        }
    }


    /**
     * Reads the bar directly rather than using progress, so setProgress calls render too, at
     * progress + 1.
     */
    class BlurRadiusListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            applyGpuBlurPreview(blurRadiusSeek.getProgress() + 1);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Shows the sharp picture on the brush tab only while the compare button is held down.
     */
    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Returning true on down is what delivers the up.
                case MotionEvent.ACTION_DOWN:
                    compareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    compareImage.setVisibility(View.GONE);
                    return true;
                default:
                    return false;
            }
        }
    }

    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps bar progress 0..100 to a brush point size of 30..130.
            blurBrushView.setPOINTSIZE(progress + 30);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Consumes clicks on the blurred preview without acting on them.
     */
    class OriginalClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Order matters: controls and guide lines are hidden first so they are left out of the
     * capture. captureCroppedView already trims the container, and cropToContent trims again with
     * the same rule, so the bounds do not change. The result is set before finish, and the dialog
     * is dismissed last.
     */
    class ApplyRunnable implements Runnable {
        @Override
        public void run() {

            hideAllPanels();

            EditingActivity.currentBitmap = captureCroppedView(blurContainer);
            EditingActivity.currentBitmap = cropToContent(EditingActivity.currentBitmap);

            setResult(RESULT_OK);
            finish();
            applyingDialog.dismiss();

        }
    }

    /**
     * Shows the unpixelated source only while the pixelate compare button is held down.
     */
    class PixelCompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pixelateCompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pixelateCompareImage.setVisibility(View.GONE);
                    return true;
                default:
                    return false;
            }
        }
    }

    class PixelSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // For example, a progress of 30 gives |30 - 100| + 20 = 90 px of sampling, which is
            // then shown at once.
            rebuildPixelated(Math.abs(progress - 100) + 20);
            pixelateOriginalImage.setImageBitmap(pixelatedBitmap);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    class PixelBrushListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The same mapping as BrushSizeListener, applied to the pixelate brush: a point size
            // of 30..130.
            pixelateBrushView.setPOINTSIZE(progress + 30);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
