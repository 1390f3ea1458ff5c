/*
 * Lets the user paint a brightening stroke over the current editing image, then keep or drop the
 * result. onCreate takes the shared EditingActivity.currentBitmap and hands it to a DarkenView
 * that paints with R.color.lighten, then wires the buttons. Brush and Erase switch the view's mode
 * and move the highlight, and holding the compare button shows the untouched image on top. Next
 * renders the whole main frame into a new bitmap, writes it back to EditingActivity.currentBitmap
 * and returns RESULT_OK. Back closes without touching the shared bitmap.
 */
package com.belriza.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriza.dslrcamera.View.DarkenView;

import belriza.dslrcamera.R;

public class BrightenActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout brushButton, eraseButton;
    private FrameLayout mainFrame;
    private ImageView nextButton, backButton;
    private ImageView compareButton, compareImage;
    private Bitmap sourceBitmap;
    private DarkenView darkenView;
    private ImageView brushIcon, eraseIcon;
    private TextView brushLabel, eraseLabel;

    /**
     * Renders the view as it is laid out now into a fresh ARGB_8888 bitmap of the same size, at
     * four bytes per pixel, so a 1080 x 1440 frame needs about 6.2 MB. It can only run after
     * layout, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmapImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmapImage));
        return bitmapImage;
    }

    /**
     * Assumes sourceBitmap is already set, which onCreate does first. The compare overlay gets the
     * same shared bitmap, so it shows the image as it was when this screen opened.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.brighten_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.brighten_Next);
        nextButton.setOnClickListener(this);
        mainFrame = (FrameLayout) findViewById(R.id.brighten_fl_Main);
        darkenView = (DarkenView) findViewById(R.id.brighten_Imageview);
        darkenView.setImageBitmap(sourceBitmap);
        darkenView.setIsTouchAllow(true);
        darkenView.initPaint();
        // The brush colour is what sets this screen apart from DarkenActivity, which passes
        // R.color.darken at this point.
        darkenView.setPaintColor(getResources().getColor(R.color.lighten));
        compareImage = (ImageView) findViewById(R.id.brighten_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.brighten_iv_Compare);
        compareButton.setOnTouchListener(new BrightenCompareListener());
        brushButton = (LinearLayout) findViewById(R.id.brighten_ll_Brush);
        brushButton.setOnClickListener(this);
        eraseButton = (LinearLayout) findViewById(R.id.brighten_ll_Erase);
        eraseButton.setOnClickListener(this);
        brushIcon = (ImageView) findViewById(R.id.brighten_iv_Brush);
        eraseIcon = (ImageView) findViewById(R.id.brighten_iv_Erase);
        brushLabel = (TextView) findViewById(R.id.brighten_tv_Brush);
        eraseLabel = (TextView) findViewById(R.id.brighten_tv_Erase);
        // The highlight starts on Brush. The chosen option gets custom_main and the other gets
        // white, the same pairing onClick swaps.
        brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        eraseIcon.setColorFilter(getResources().getColor(R.color.white));
        brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
        eraseLabel.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onClick(View view) {
        // Each case returns at once, and clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.brighten_ll_Brush:
                brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                eraseIcon.setColorFilter(getResources().getColor(R.color.white));
                brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
                eraseLabel.setTextColor(getResources().getColor(R.color.white));

                darkenView.enableBrush();
                return;
            case R.id.brighten_ll_Erase:
                brushIcon.setColorFilter(getResources().getColor(R.color.white));
                eraseIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                brushLabel.setTextColor(getResources().getColor(R.color.white));
                eraseLabel.setTextColor(getResources().getColor(R.color.custom_main));
                darkenView.enableEraser();
                return;
            case R.id.brighten_Back:
                // Leaves without calling setResult, so the caller gets the default RESULT_CANCELED
                // and EditingActivity.currentBitmap keeps its earlier image.
                finish();
                return;
            case R.id.brighten_Next:
                // Captures the frame rather than darkenView alone, so everything drawn inside the
                // frame ends up in the saved image. The shared bitmap is replaced before finish,
                // so it is already in place when the result is delivered.
                EditingActivity.currentBitmap = captureView(mainFrame);
                setResult(RESULT_OK);
                finish();
                return;
        }
    }

    /**
     * Shows the unedited image only while the compare button is held. Returning true on
     * ACTION_DOWN is what keeps the ACTION_UP or ACTION_CANCEL coming to this listener. Every other
     * action returns false.
     */
    class BrightenCompareListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN /*0*/:
                    compareImage.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP /*1*/:
                case MotionEvent.ACTION_CANCEL /*3*/:
                    compareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brighten);
        // Must run before initViews, which passes sourceBitmap to darkenView.
        sourceBitmap = EditingActivity.currentBitmap;
        initViews();
    }

}
