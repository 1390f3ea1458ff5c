package com.belriza.dslrcamera.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belriza.dslrcamera.View.HorizontalListView;
import com.belriza.dslrcamera.View.OverlayListAdapter;
import com.belriza.dslrcamera.View.OverlayStyle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import belriza.dslrcamera.R;

import java.util.ArrayList;

/**
 * Overlay/Blending mode — lets users pick texture overlays that are blended onto the photo
 * with a PorterDuff mode.
 *
 * <p>Flow: tapping a style in the horizontal list decodes its overlay resource and composites it
 * onto the current photo. Holding the compare button shows the photo as it was on entry.</p>
 *
 * <p>On Next: the main layout is captured via captureView() and stored as
 * EditingActivity.currentBitmap before finishing.</p>
 */
public class OverLayActivity extends AppCompatActivity implements View.OnClickListener {

    /** Photo taken from EditingActivity when the screen opens; the base of every blend. */
    private Bitmap originalBitmap;

    /** List of OverlayStyle items shown in the HorizontalListView. */
    private ArrayList overlayItems;

    /** Adapter backing the overlay style list. */
    private OverlayListAdapter overlayAdapter;

    /** Decoded overlay image for the currently selected style. */
    private Bitmap overlayBitmap;

    /**
     * Active PorterDuff compositing mode — determines how {@link #overlayBitmap} is
     * blended over {@link #originalBitmap} in {@link #blendBitmaps}.
     * Set in {@link OverlayClickListener#onItemClick}.
     */
    public static PorterDuff.Mode blendMode;

    private ImageView backView, nextView;
    private FrameLayout mainLayout;
    private ImageView overlayImage;

    /** Live view of the blended output. */
    private ImageView originalImageView;

    /** Unmodified photo shown while the user presses the compare button. */
    private ImageView compareImageView;

    /** Compare (hold-to-view) button. */
    private ImageView compareView;

    private InterstitialAd interstitialAd;
    private HorizontalListView overlayListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_lay);
        // The ad must be created before loadAd(), which dereferences interstitialAd without a null
        // check.
        interstitialAd = createInterstitialAd();
        loadAd();
        // This holds the same Bitmap object as EditingActivity.currentBitmap, not a copy. It must
        // be set before initViews(), which displays and blends it.
        originalBitmap = EditingActivity.currentBitmap;
        initViews();
    }

    /** Wires all view references, populates the overlay style list, and renders the initial blended preview. */
    private void initViews() {
        backView = (ImageView) findViewById(R.id.overlay_Back);
        backView.setOnClickListener(this);
        nextView = (ImageView) findViewById(R.id.overlay_Next);
        nextView.setOnClickListener(this);

        mainLayout = (FrameLayout) findViewById(R.id.overlay_fl_Main);
        overlayImage = (ImageView) findViewById(R.id.iv_Overlay);

        originalImageView = (ImageView) findViewById(R.id.overlay_iv_Original_Image);
        originalImageView.setImageBitmap(originalBitmap);
        originalImageView.setOnClickListener(this);
        compareImageView = (ImageView) findViewById(R.id.overlay_iv_CompareImage);
        // This is the same object as originalBitmap. blendBitmaps never draws into its input, so
        // the compare view keeps showing the photo as it was on entry, whatever blend is active.
        compareImageView.setImageBitmap(EditingActivity.currentBitmap);

        compareView = (ImageView) findViewById(R.id.overlay_iv_Compare);
        compareView.setOnTouchListener(new OverlayCompareTouchListener());

        overlayListView = (HorizontalListView) findViewById(R.id.grid_Overlay);
        loadOverlayItems();

        overlayAdapter = new OverlayListAdapter(this, overlayItems);
        overlayListView.setAdapter(overlayAdapter);
        overlayListView.setOnItemClickListener(new OverlayClickListener());

        // Seed the display with a transparent overlay so the initial view shows the original photo.
        blendMode = PorterDuff.Mode.OVERLAY;
        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans);
        // Even the first preview goes through blendBitmaps, so blendMode has to be assigned before
        // this line, as it is above.
        originalImageView.setImageBitmap(blendBitmaps(originalBitmap, overlayBitmap));
    }

    /**
     * Populates the overlay style list.
     *
     * <p>Each style has a thumbnail resource ({@code t_overlay_N}) for the list and an overlay
     * texture ({@code overlay_N}) that is blended at runtime, together with its blend mode.</p>
     */
    private void loadOverlayItems() {
        overlayItems = new ArrayList();
        overlayItems.add(new OverlayStyle(R.drawable.none, R.drawable.trans, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_1, R.drawable.overlay_1, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_2, R.drawable.overlay_2, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_3, R.drawable.overlay_3, PorterDuff.Mode.MULTIPLY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_4, R.drawable.overlay_4, PorterDuff.Mode.MULTIPLY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_5, R.drawable.overlay_5, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_6, R.drawable.overlay_6, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_9, R.drawable.overlay_9, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_10, R.drawable.overlay_10, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_11, R.drawable.overlay_11, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_12, R.drawable.overlay_12, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_13, R.drawable.overlay_13, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_14, R.drawable.overlay_14, PorterDuff.Mode.OVERLAY));
        overlayItems.add(new OverlayStyle(R.drawable.t_overlay_15, R.drawable.overlay_15, PorterDuff.Mode.OVERLAY));
    }

    /** Creates and configures the interstitial ad; the listener's onAdClosed() callback requests a new ad. */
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

    /** Starts loading the next interstitial ad. */
    private void loadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial ad if one is ready. Called before finish() on the Next path. */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.overlay_Back:
                finish();
                break;
            case R.id.overlay_Next:
                // Capture the live blended view into EditingActivity.currentBitmap before exiting.
                EditingActivity.currentBitmap = captureView(mainLayout);
                showAd();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Composites {@code overlay} on top of {@code original} using the active {@link #blendMode}.
     * The overlay is scaled to the dimensions of {@code original} before drawing.
     * The original is drawn with a null paint; the overlay is drawn with a paint carrying a
     * {@link android.graphics.PorterDuffXfermode} for the blend mode.
     */
    public static Bitmap blendBitmaps(Bitmap original, Bitmap overlay) {
        // The output takes the size and pixel config of original. Original itself is never drawn
        // into, so repeated selections replace each other instead of stacking.
        Bitmap mutableBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        // The texture is stretched to exactly the photo's size, ignoring aspect ratio. For
        // example, a 1000x1000 texture over a 4000x3000 photo is scaled 4x horizontally and 3x
        // vertically. Filtering is off (false), so enlarged textures are not smoothed.
        Bitmap resizedOverlay = Bitmap.createScaledBitmap(overlay, original.getWidth(), original.getHeight(), false);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        // blendMode is a static field read at call time, so the mode last assigned by any caller
        // is the one applied.
        paint.setXfermode(new PorterDuffXfermode(blendMode));
        // Order matters here. The photo is drawn first as the destination, and the overlay is then
        // blended onto it as the source. Swapping the two draws would make the texture the base.
        canvas.drawBitmap(original, new Matrix(), null);
        canvas.drawBitmap(resizedOverlay, 0, 0, paint);
        return mutableBitmap;
    }

    /**
     * Renders {@code view} into a new ARGB_8888 bitmap and then crops out all transparent
     * pixel rows/columns via {@link #cropToContent}.
     */
    private Bitmap captureView(View view) {
        // The size comes from the laid-out view. Before layout it is 0x0, and Bitmap.createBitmap
        // throws on a zero dimension.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(returnedBitmap));
        return cropToContent(returnedBitmap);
    }

    /**
     * Scans every pixel to find the tightest bounding box of non-transparent content,
     * then returns a crop that excludes all transparent margins.
     * Returns null for fully transparent input.
     */
    private static Bitmap cropToContent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bounds start crossed (top=height, bottom=-1, left=width, right=-1) so that any hit
        // tightens them. If no pixel qualifies they stay crossed, and the return check below
        // yields null.
        int top = height; int bottom = -1; int left = width; int right = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The unsigned shift isolates the alpha byte as 0..255; a signed shift would make
                // alpha values of 128 and above negative. Any alpha above 0, even 1, counts as
                // content.
                if (bitmap.getPixel(x, y) >>> 24 > 0) {
                    if (x < left)   left   = x;
                    if (x > right)  right  = x;
                    if (y < top)    top    = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        // The bounds are inclusive, hence the +1. Opaque pixels spanning x 10..19 and y 5..9 give
        // a 10x5 crop at (10,5). On the Next path, a null from here is stored directly into
        // EditingActivity.currentBitmap.
        return (right < left || bottom < top) ? null
                : Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    // -------------------------------------------------------------------------
    // Inner listener classes
    // -------------------------------------------------------------------------

    /**
     * On item click: updates the selected position, decodes the overlay texture of the selected
     * {@link OverlayStyle}, takes its blend mode, and re-composites the preview.
     */
    class OverlayClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            overlayAdapter.setSelectedPosition(position);
            // Notifying makes the list rebind its items so the new selected position is reflected.
            overlayAdapter.notifyDataSetChanged();
            // getTextureRes() supplies the drawable id that is decoded as the overlay texture. A
            // fresh decode happens on every tap.
            overlayBitmap = BitmapFactory.decodeResource(getResources(), ((OverlayStyle) overlayItems.get(position)).getTextureRes());
            blendMode = ((OverlayStyle) overlayItems.get(position)).getBlendMode();
            // Blending always starts from originalBitmap, never from the previous preview, so
            // picking another style replaces the effect rather than layering on it.
            originalImageView.setImageBitmap(blendBitmaps(originalBitmap, overlayBitmap));
        }
    }

    /**
     * Compare toggle: DOWN shows the unmodified photo on top of the blended preview;
     * UP or CANCEL hides it, revealing the live blended result again.
     */
    class OverlayCompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on DOWN keeps the rest of the gesture, including its UP or
                    // CANCEL, coming to this listener. Any other action returns false and leaves
                    // the visibility unchanged.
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
}
