/*
 * Lets the user pick a colour effect for the image held in EditingActivity.currentBitmap and hands
 * the result back through that same static field. onCreate starts loading an interstitial ad, puts
 * the shared bitmap into the preview and compare views, and fills a horizontal list whose tapped
 * position chooses one EffectFilters call on the preview ImageView. Holding the compare button
 * shows the unedited copy on top of the preview. Next draws the whole main frame layout into a new
 * bitmap, stores it in the shared field, sets RESULT_OK and closes. Back closes without touching
 * the shared bitmap, so the caller gets the default cancelled result.
 */
package com.belriza.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belriza.dslrcamera.View.EffectFilters;
import com.belriza.dslrcamera.View.FilterItem;
import com.belriza.dslrcamera.View.FilterListAdapter;
import com.belriza.dslrcamera.View.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belriza.dslrcamera.R;

import java.util.ArrayList;

public class EffectActivity extends AppCompatActivity implements OnClickListener {

    private ImageView backButton, nextButton, originalImage, compareImage;
    private ImageView compareButton;
    /**
     * Both start as the shared EditingActivity.currentBitmap in onCreate; only originalBitmap is
     * put on screen, in the preview view.
     */
    private Bitmap originalBitmap, baseBitmap;
    private HorizontalListView effectList;
    private FilterListAdapter effectAdapter;
    private ArrayList effectItems;
    private FrameLayout mainLayout;

    /**
     * Renders the view at its current laid-out size into a fresh ARGB_8888 bitmap, so whatever the
     * view draws, including any effect on its child ImageViews, ends up in real pixels. It must
     * run after layout, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * originalBitmap must already be set, since it is placed in the preview here. The touch
     * listener on the compare button and the click listeners on Back and Next all depend on these
     * lookups.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.effact_Back);
        backButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.effact_Next);
        nextButton.setOnClickListener(this);
        mainLayout = (FrameLayout) findViewById(R.id.effact_fl_Main);
        originalImage = (ImageView) findViewById(R.id.effact_iv_Original_Image);
        originalImage.setImageBitmap(originalBitmap);
        compareImage = (ImageView) findViewById(R.id.effact_iv_CompareImage);
        // This is the same bitmap object as originalBitmap, read from the shared field before Next
        // can replace it. The compare button reveals this view.
        compareImage.setImageBitmap(EditingActivity.currentBitmap);
        compareButton = (ImageView) findViewById(R.id.effact_iv_Compare);
        compareButton.setOnTouchListener(new CompareTouchListener());
        effectList = (HorizontalListView) findViewById(R.id.hvEffect);
    }

    /**
     * Adds 19 items, one for each case 0 to 18 in EffectItemClickListener. An item is tied to its
     * filter only by its position, so adding, removing or reordering items here changes which
     * filter each thumbnail applies.
     */
    private void loadEffects() {
        effectItems = new ArrayList();
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
        effectItems.add(new FilterItem(R.drawable.download));
    }

    /**
     * loadEffects has to run first so the adapter receives the filled list and not null.
     */
    private void setupList() {
        loadEffects();
        effectAdapter = new FilterListAdapter(this, effectItems);
        effectList.setAdapter(effectAdapter);
        effectList.setOnItemClickListener(new EffectItemClickListener());
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effact_Back:
                finish();
                return;
            case R.id.effact_Next:
                // Replaces the shared bitmap with a snapshot of the layout, so the calling screen
                // reads the filtered image from EditingActivity.currentBitmap.
                EditingActivity.currentBitmap = captureView(mainLayout);
                // RESULT_OK is set only on this path. Back leaves the default result, which the
                // caller can use to tell the two apart.
                setResult(RESULT_OK);
                finish();
                showAd();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        // The field has to be assigned before loadAd, because loadAd calls through the field
        // rather than through a local variable.
        interstitialAd = createInterstitialAd();
        loadAd();

        // This must happen before initViews, which shows originalBitmap and reads the shared field
        // for the compare view.
        originalBitmap = EditingActivity.currentBitmap;
        baseBitmap = originalBitmap;
        initViews();
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Shows the unedited image while the compare button is held down.
    class CompareTouchListener implements OnTouchListener {
        CompareTouchListener() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true for the down event keeps the rest of the gesture coming to this
                // listener. Every other action returns false.
                case MotionEvent.ACTION_DOWN:
                    compareImage.setVisibility(View.VISIBLE);
                    break;
                // UP and CANCEL both hide the copy, so an interrupted gesture does not leave the
                // unedited image stuck on screen.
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

    /**
     * Marks the tapped row as selected and calls notifyDataSetChanged so the list redraws its
     * highlight. It then applies the filter matching that position.
     */
    class EffectItemClickListener implements OnItemClickListener {
        EffectItemClickListener() {
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            effectAdapter.setSelectedIndex(position);
            effectAdapter.notifyDataSetChanged();
            // For example, position 3 calls applyBloom. The default branch is reached only by
            // positions above 18, and the 19-item list has none.
            switch (position) {
                case 0:
                    EffectFilters.applyOriginal(originalImage);
                    return;
                case 1:
                    EffectFilters.applyGreyscale(originalImage);
                    return;
                case 2:
                    EffectFilters.applySepia(originalImage);
                    return;
                case 3:
                    EffectFilters.applyBloom(originalImage);
                    return;
                case 4:
                    EffectFilters.applyKakao(originalImage);
                    return;
                case 5:
                    EffectFilters.applyOld(originalImage);
                    return;
                case 6:
                    EffectFilters.applyMoon(originalImage);
                    return;
                case 7:
                    EffectFilters.applyNight(originalImage);
                    return;
                case 8:
                    EffectFilters.applyGold(originalImage);
                    return;
                case 9:
                    EffectFilters.applyBlue(originalImage);
                    return;
                case 10:
                    EffectFilters.applyCharm(originalImage);
                    return;
                case 11:
                    EffectFilters.applyHappy(originalImage);
                    return;
                case 12:
                    EffectFilters.applyCandy(originalImage);
                    return;
                case 13:
                    EffectFilters.applySmoky(originalImage);
                    return;
                case 14:
                    EffectFilters.applyGreen(originalImage);
                    return;
                case 15:
                    EffectFilters.applyToon(originalImage);
                    return;
                case 16:
                    EffectFilters.applyMoonrise(originalImage);
                    return;
                case 17:
                    EffectFilters.applyMidnight(originalImage);
                    return;
                case 18:
                    EffectFilters.applyPunch(originalImage);
                    return;
                default:
                    return;
            }
        }
    }

    private InterstitialAd interstitialAd;

    /**
     * The ad unit id comes from a string resource. The listener reloads as soon as an ad is
     * closed, so a later showAd can find a fresh ad ready.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }
        });
        return interstitialAd;
    }

    /**
     * Starts an asynchronous request. isLoaded stays false until that request completes.
     */
    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only when one has finished loading; otherwise the call does nothing.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
