/*
 * Lets the user paint a darkening stroke over the current editing image, then keep or drop the
 * result. onCreate copies the shared EditingActivity.currentBitmap into sourceBitmap, and
 * initViews gives it to a DarkenView painting with R.color.darken and wires the buttons. Brush and
 * Erase change the view's mode and which option is highlighted, and holding the compare button
 * overlays the untouched image. Next snapshots the main frame into EditingActivity.currentBitmap
 * and returns RESULT_OK, and Back just closes.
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

public class DarkenActivity extends AppCompatActivity implements View.OnClickListener {
    private DarkenView darkenView;
    private LinearLayout brushButton, eraseButton;
    private FrameLayout mainFrame;
    private ImageView nextButton, backButton;
    private ImageView compareButton, compareImage;
    private Bitmap sourceBitmap;
    private ImageView brushIcon, eraseIcon;
    private TextView brushLabel, eraseLabel;

    /**
     * Draws the laid-out view into a new ARGB_8888 bitmap of its size, at four bytes per pixel, so
     * a 1080 x 1440 frame takes about 6.2 MB. createBitmap throws if the width or height is still
     * zero, so this is only used from a click, after layout.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmapImage = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmapImage));
        return bitmapImage;
    }

    /**
     * Expects sourceBitmap to be set already, as onCreate does. The compare overlay shows the same
     * shared bitmap, so it keeps the picture as it was on entry.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.darken_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.darken_Next);
        nextButton.setOnClickListener(this);
        mainFrame = (FrameLayout) findViewById(R.id.darken_fl_Main);
        darkenView = (DarkenView) findViewById(R.id.darken_Imageview);
        darkenView.setImageBitmap(sourceBitmap);
        darkenView.setIsTouchAllow(true);
        darkenView.initPaint();
        // The darken colour is the setting that separates this screen from BrightenActivity, which
        // passes R.color.lighten here.
        darkenView.setPaintColor(getResources().getColor(R.color.darken));
        compareImage = (ImageView) findViewById(R.id.darken_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.darken_iv_Compare);
        compareButton.setOnTouchListener(new DarkenCompareListener());
        brushButton = (LinearLayout) findViewById(R.id.darken_ll_Brush);
        brushButton.setOnClickListener(this);
        eraseButton = (LinearLayout) findViewById(R.id.darken_ll_Erase);
        eraseButton.setOnClickListener(this);
        brushIcon = (ImageView) findViewById(R.id.darken_iv_Brush);
        eraseIcon = (ImageView) findViewById(R.id.darken_iv_Erase);
        brushLabel = (TextView) findViewById(R.id.darken_tv_Brush);
        eraseLabel = (TextView) findViewById(R.id.darken_tv_Erase);
        // Starts with Brush highlighted. The chosen option is tinted custom_main and the other
        // white, the pairing onClick swaps.
        brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        eraseIcon.setColorFilter(getResources().getColor(R.color.white));
        brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
        eraseLabel.setTextColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onClick(View view) {
        // Every case returns right away, and clicks from other views are ignored.
        switch (view.getId()) {
            case R.id.darken_ll_Brush:
                brushIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                eraseIcon.setColorFilter(getResources().getColor(R.color.white));
                brushLabel.setTextColor(getResources().getColor(R.color.custom_main));
                eraseLabel.setTextColor(getResources().getColor(R.color.white));

                darkenView.enableBrush();
                return;
            case R.id.darken_ll_Erase:
                eraseIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                brushIcon.setColorFilter(getResources().getColor(R.color.white));
                eraseLabel.setTextColor(getResources().getColor(R.color.custom_main));
                brushLabel.setTextColor(getResources().getColor(R.color.white));
                darkenView.enableEraser();
                return;
            case R.id.darken_Back:
                // No setResult call here, so the caller receives the default RESULT_CANCELED and
                // the shared bitmap stays as it was.
                finish();
                return;
            case R.id.darken_Next:
                // The snapshot covers the whole frame, not just darkenView, so everything drawn
                // inside the frame is kept. It is stored before finish, so the new bitmap is in
                // place when the result is delivered.
                EditingActivity.currentBitmap = captureView(mainFrame);
                setResult(RESULT_OK);
                finish();
                return;
        }
    }

    /**
     * Shows the unedited image only while the compare button is pressed. Returning true on
     * ACTION_DOWN keeps the ACTION_UP or ACTION_CANCEL coming here. Other actions return false.
     */
    class DarkenCompareListener implements View.OnTouchListener {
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
        setContentView(R.layout.activity_darken);
        // Has to precede initViews, which hands sourceBitmap to darkenView.
        sourceBitmap = EditingActivity.currentBitmap;
        initViews();
    }

}
