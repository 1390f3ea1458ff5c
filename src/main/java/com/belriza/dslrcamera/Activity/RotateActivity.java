package com.belriza.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belriza.dslrcamera.R;

/**
 * Rotation and flip editor.
 *
 * <p>Horizontal flip, vertical flip and free rotation are applied to {@code originalImageView}
 * through View properties only; the bitmap itself is not redrawn while editing.</p>
 *
 * <p>On Next: {@link #captureView(View)} renders {@code mainLayout} (with the transforms applied),
 * crops it to its non-transparent content and stores the result in
 * {@code EditingActivity.currentBitmap}.</p>
 *
 * <p>{@link #isHUnflipped} and {@link #isVUnflipped} are toggles: each tap switches between 0° and
 * 180° around the respective axis.</p>
 */
public class RotateActivity extends AppCompatActivity implements View.OnClickListener {

    /** Original photo from EditingActivity, shown in the preview. */
    private Bitmap originalBitmap;

    /** Second reference to the original photo; not otherwise used. */
    private Bitmap rotatedBitmap;

    private ImageView backView, nextView;
    private FrameLayout mainLayout;
    /** Photo preview that receives the flip and rotation transforms. */
    private ImageView originalImageView;
    /** Hold-to-compare button. */
    private ImageView compareView;
    /** Unmodified photo shown on top when the user holds the compare button. */
    private ImageView compareImageView;
    private InterstitialAd interstitialAd;

    /** Horizontal flip state: {@code true} = 0°, {@code false} = rotated 180° around Y. */
    private boolean isHUnflipped = true;

    /** Vertical flip state: {@code true} = 0°, {@code false} = rotated 180° around X. */
    private boolean isVUnflipped = true;

    private SeekBar rotateSeekBar;

    private LinearLayout footerLayout;
    private LinearLayout hFlipButton, vFlipButton, rotateButton, panel;

    private ImageView hFlipIcon, vFlipIcon, rotateIcon;
    private TextView hFlipLabel, vFlipLabel, rotateLabel;

    private FrameLayout listPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate);
        // The ad is created before loadAd(), which uses interstitialAd without a null check.
        interstitialAd = createInterstitialAd();
        loadAd();
        // This shares the Bitmap object with EditingActivity.currentBitmap. Flips and rotation
        // only change view properties and never touch its pixels.
        originalBitmap = EditingActivity.currentBitmap;
        rotatedBitmap = originalBitmap;
        initViews();
    }

    /** Wires all view references, sets the initial preview bitmap, and initialises the compare and panel state. */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.rotate_Back);
        backView.setOnClickListener(this);
        nextView = (ImageView) findViewById(R.id.rotate_Next);
        nextView.setOnClickListener(this);

        mainLayout = (FrameLayout) findViewById(R.id.rotate_fl_Main);

        originalImageView = (ImageView) findViewById(R.id.rotate_iv_Original_Image);
        originalImageView.setImageBitmap(originalBitmap);

        listPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);

        footerLayout = (LinearLayout) findViewById(R.id.rotate_ll_Footer);

        hFlipButton = (LinearLayout) findViewById(R.id.lll_H_Flip);
        hFlipButton.setOnClickListener(this);

        vFlipButton = (LinearLayout) findViewById(R.id.lll_V_Flip);
        vFlipButton.setOnClickListener(this);

        rotateButton = (LinearLayout) findViewById(R.id.lll_Rotate);
        rotateButton.setOnClickListener(this);

        hFlipIcon = (ImageView) findViewById(R.id.ll_H_Flip);
        vFlipIcon = (ImageView) findViewById(R.id.ll_V_Flip);
        rotateIcon = (ImageView) findViewById(R.id.ll_Rotate);

        hFlipLabel = (TextView) findViewById(R.id.tv_H_Flip);
        vFlipLabel = (TextView) findViewById(R.id.tv_V_Flip);
        rotateLabel = (TextView) findViewById(R.id.tv_Rotate);

        panel = (LinearLayout) findViewById(R.id.rotat_ll_pannel);

        rotateSeekBar = (SeekBar) findViewById(R.id.Rotate_seek);
        rotateSeekBar.setOnSeekBarChangeListener(new RotateSeekListener());

        compareImageView = (ImageView) findViewById(R.id.rotate_iv_CompareImage);
        // This is the same object as originalBitmap. Because the transforms live on
        // originalImageView rather than in the bitmap, the compare view shows the untransformed
        // photo.
        compareImageView.setImageBitmap(EditingActivity.currentBitmap);
        compareView = (ImageView) findViewById(R.id.rotate_iv_Compare);
        compareView.setOnTouchListener(new RotateCompareTouchListener());
    }

    /** Resets all footer icons and labels to white so only the selected one can be highlighted with the accent colour. */
    private void tintIcons() {
        rotateIcon.setColorFilter(getResources().getColor(R.color.white));
        hFlipIcon.setColorFilter(getResources().getColor(R.color.white));
        vFlipIcon.setColorFilter(getResources().getColor(R.color.white));
        rotateLabel.setTextColor(getResources().getColor(R.color.white));
        vFlipLabel.setTextColor(getResources().getColor(R.color.white));
        hFlipLabel.setTextColor(getResources().getColor(R.color.white));
    }

    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void b() { }

            @Override
            public void c() { }
        });
        return interstitialAd;
    }

    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The animation slides the panel up from 200 px below its resting place to 0. It is built
        // on every click but started only in the rotate case.
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (v.getId()) {

            // --- Horizontal flip (toggle between 0° and 180° Y rotation) ---
            case R.id.lll_H_Flip:
                tintIcons();
                // Flipping hides the rotation panel but keeps any rotation already set. Flips and
                // rotation are independent view properties and combine.
                panel.setVisibility(View.GONE);
                hFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                hFlipLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if (isHUnflipped) {
                    // Currently 0°: apply 180° Y flip.
                    originalImageView.setRotationY(180);
                    isHUnflipped = false;
                } else {
                    // Currently 180°: restore 0° Y rotation.
                    originalImageView.setRotationY(0);
                    isHUnflipped = true;
                }
                break;

            // --- Vertical flip (toggle between 0° and 180° X rotation) ---
            case R.id.lll_V_Flip:
                tintIcons();
                panel.setVisibility(View.GONE);
                vFlipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                vFlipLabel.setTextColor(getResources().getColor(R.color.custom_main));
                if (isVUnflipped) {
                    // A 180° turn about the X axis renders the view upside down, which amounts to
                    // a vertical flip. As with Y, the value is absolute, so taps toggle it.
                    originalImageView.setRotationX(180);
                    isVUnflipped = false;
                } else {
                    originalImageView.setRotationX(0);
                    isVUnflipped = true;
                }
                break;

            // --- Rotate: slides up the seek-bar panel; rotation is applied in RotateSeekListener ---
            case R.id.lll_Rotate:
                tintIcons();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                panel.setVisibility(View.VISIBLE);
                anim.setDuration(500);
                // Fill-after keeps the panel at the animation's end position once the 500 ms slide
                // finishes.
                anim.setFillAfter(true);
                listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
                listPanel.startAnimation(anim);
                break;

            case R.id.rotate_Back:
                panel.setVisibility(View.GONE);
                finish();
                break;

            case R.id.rotate_Next:
                panel.setVisibility(View.GONE);
                // Capture the transformed view into EditingActivity.
                EditingActivity.currentBitmap = captureView(mainLayout);
                showAd();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Slider for free rotation: sets the Z-axis rotation of {@code originalImageView}
     * to the slider's progress in degrees.
     */
    class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The rotation is set in absolute degrees equal to the slider value, so returning the
            // slider to 0 undoes it. Its range is whatever maximum the SeekBar has. fromUser is
            // ignored, so programmatic progress changes rotate the view as well.
            originalImageView.setRotation(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { }
    }

    /**
     * Hold-to-compare: shows the unmodified photo on DOWN, hides it on UP or CANCEL.
     */
    class RotateCompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    compareImageView.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    compareImageView.setVisibility(View.GONE);
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Renders {@code view} into a new ARGB_8888 bitmap (capturing rotation and flip via the View
     * draw pipeline) and then calls {@link #cropToContent} to discard transparent margins.
     */
    private Bitmap captureView(View view) {
        // The bitmap is only the layout's size, so any part rotated beyond mainLayout's bounds is
        // cut off. A zero width or height before layout makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw() applies the child's rotation and flips, so the capture matches what the preview
        // shows.
        view.draw(new Canvas(returnedBitmap));
        // Cropping removes only fully transparent margins. If the layout paints every pixel, the
        // capture comes back at full size.
        return cropToContent(returnedBitmap);
    }

    /**
     * Scans every pixel to find the tightest bounding box of non-transparent content,
     * then returns a crop (no scaling) that discards all transparent margins.
     * Returns null for fully transparent input.
     */
    private static Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bounds start crossed so that any hit tightens them. If nothing qualifies they stay
        // crossed, and the return check yields null.
        int top = height, bottom = -1, left = width, right = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The unsigned shift yields alpha in 0..255. Any alpha above 0 counts as content,
                // including the faint edges of rotated corners.
                if (bitmap.getPixel(x, y) >>> 24 > 0) {
                    if (x < left)   left   = x;
                    if (x > right)  right  = x;
                    if (y < top)    top    = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // The bounds are inclusive, hence the +1. Content spanning x 3..102 and y 0..49 gives a
        // 100x50 crop at (3,0). On the Next path, a null from here goes directly into
        // EditingActivity.currentBitmap.
        return (right < left || bottom < top) ? null
                : Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
