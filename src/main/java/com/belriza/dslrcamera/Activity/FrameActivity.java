/*
 * Lets the user lay a decorative frame over the image in EditingActivity.currentBitmap and hands
 * back the framed result. onCreate takes the shared bitmap, sizes the main frame layout to its
 * pixel dimensions and fills a horizontal list of overlay items. Tapping an item loads that item's
 * frame drawable into the overlay ImageView drawn over the image. Holding the compare button shows
 * the current shared bitmap. Next draws the layout to a bitmap, trims it to its non-transparent
 * area, stores it back in the shared field and finishes with RESULT_OK. Back finishes without
 * changing the shared field.
 */
package com.belriza.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.belriza.dslrcamera.View.HorizontalListView;
import com.belriza.dslrcamera.View.OverlayAdapter;
import com.belriza.dslrcamera.View.OverlayItem;

import belriza.dslrcamera.R;

import helper.ActivityHelper;

import java.util.ArrayList;

public class FrameActivity extends AppCompatActivity implements OnClickListener {

    private FrameLayout mainLayout;
    private ImageView backButton, nextButton, frameOverlay, compareImage, originalImage, compareButton;
    private HorizontalListView frameList;
    private ArrayList frameItems;
    private OverlayAdapter frameAdapter;
    private Bitmap baseBitmap;
    ActivityHelper helper;

    // Crops to the bounding box of the non-transparent pixels; null if the bitmap is fully transparent.
    private static Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The box starts inverted, with top below the last row and bottom above the first, so the
        // first opaque pixel sets all four edges. If no pixel is opaque, right stays at -1, which
        // is less than left, and the check below returns null.
        int top = height;
        int bottom = -1;
        int left = width;
        int right = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The unsigned shift keeps only the alpha byte, giving 0 to 255. For example,
                // 0x80FF0000 >>> 24 is 128. Any alpha above zero counts as content, even a nearly
                // transparent pixel.
                if (bitmap.getPixel(x, y) >>> 24 > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        if (right < left || bottom < top) {
            return null;
        }
        // The bounds are inclusive, hence the +1. Content spanning x 10 to 19 and y 5 to 24 yields
        // a 10 by 20 bitmap cut from (10, 5).
        return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    /**
     * Draws the view at its laid-out size, then trims the transparent margins. The result is null
     * when nothing drawn has any alpha.
     */
    private Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
        v.draw(new Canvas(b));
        return cropToContent(b);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.frame_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.frame_Next);
        nextButton.setOnClickListener(this);
        mainLayout = (FrameLayout) findViewById(R.id.frame_fl_Main);
        // Sizes the frame layout to the bitmap's pixel size, centred, so the capture
        // on Next lines up with the image. baseBitmap must be set before this runs.
        mainLayout.setLayoutParams(new LayoutParams(baseBitmap.getWidth(), baseBitmap.getHeight(), Gravity.CENTER));
        frameOverlay = (ImageView) findViewById(R.id.iv_Frame);
        originalImage = (ImageView) findViewById(R.id.frame_iv_Original_Image);
        originalImage.setImageBitmap(baseBitmap);
        originalImage.setOnClickListener(this);
        compareImage = (ImageView) findViewById(R.id.frame_iv_CompareImage);
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.frame_iv_Compare);
        compareButton.setOnTouchListener(new CompareTouchListener());
        frameList = (HorizontalListView) findViewById(R.id.grid_Frame);
        // Filling frameItems before creating the adapter means the adapter receives the list
        // rather than null.
        loadFrames();
        frameAdapter = new OverlayAdapter(this, frameItems);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new FrameItemClickListener());
    }

    /**
     * Adds 17 items in a fixed order. FrameItemClickListener uses the tapped position as an index
     * into this list. The first item pairs the none and trans drawables; each of the others passes
     * the same frame drawable twice.
     */
    private void loadFrames() {
        frameItems = new ArrayList();
        frameItems.add(new OverlayItem(R.drawable.none, R.drawable.trans));
        frameItems.add(new OverlayItem(R.drawable.frame1, R.drawable.frame1));
        frameItems.add(new OverlayItem(R.drawable.frame2, R.drawable.frame2));
        frameItems.add(new OverlayItem(R.drawable.frame3, R.drawable.frame3));
        frameItems.add(new OverlayItem(R.drawable.frame4, R.drawable.frame4));
        frameItems.add(new OverlayItem(R.drawable.frame5, R.drawable.frame5));
        frameItems.add(new OverlayItem(R.drawable.frame6, R.drawable.frame6));
        frameItems.add(new OverlayItem(R.drawable.frame7, R.drawable.frame7));
        frameItems.add(new OverlayItem(R.drawable.frame8, R.drawable.frame8));
        frameItems.add(new OverlayItem(R.drawable.frame9, R.drawable.frame9));
        frameItems.add(new OverlayItem(R.drawable.frame10, R.drawable.frame10));
        frameItems.add(new OverlayItem(R.drawable.frame11, R.drawable.frame11));
        frameItems.add(new OverlayItem(R.drawable.frame12, R.drawable.frame12));
        frameItems.add(new OverlayItem(R.drawable.frame13, R.drawable.frame13));
        frameItems.add(new OverlayItem(R.drawable.frame14, R.drawable.frame14));
        frameItems.add(new OverlayItem(R.drawable.frame15, R.drawable.frame15));
        frameItems.add(new OverlayItem(R.drawable.frame16, R.drawable.frame16));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame_Back:
                finish();
                return;
            case R.id.frame_Next:
                EditingActivity.currentBitmap = captureView(mainLayout);
                setResult(RESULT_OK);
                finish();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

         helper = new ActivityHelper(this);

        // baseBitmap must be set before initViews, which reads its width and height for the layout
        // size and shows it in the image view.
        baseBitmap = EditingActivity.currentBitmap;
        initViews();
    }

    // Shows the unedited image while the compare button is held down.
    class CompareTouchListener implements OnTouchListener {
        CompareTouchListener() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    compareImage.setVisibility(View.VISIBLE);
                    break;
                // Both UP and CANCEL hide the compare view, so the unedited image never stays up
                // after the gesture ends. Returning true from DOWN keeps the rest of the gesture
                // coming here.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    compareImage.setVisibility(View.GONE);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    class FrameItemClickListener implements OnItemClickListener {
        FrameItemClickListener() {
        }

        /**
         * Moves the adapter's highlight to the tapped row and redraws it. The overlay then takes
         * the frame resource of the item at the same index.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            frameAdapter.setSelectedPosition(position);
            frameAdapter.notifyDataSetChanged();
            frameOverlay.setImageResource(((OverlayItem) frameItems.get(position)).getFrameRes());
        }
    }
}
