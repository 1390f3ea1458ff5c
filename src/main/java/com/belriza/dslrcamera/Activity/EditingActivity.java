/*
 * Runs the photo editing screen: a base image sits in a frame container, tool buttons open
 * separate editing activities, and sticker and text overlays are added to that container as
 * StickerView children. Tool activities exchange the picture through the static currentBitmap. For
 * each applied result, onActivityResult pushes that bitmap onto the static undoStack, whose first
 * entry is the starting image set in onCreate, and undo and redo move entries between undoStack
 * and redoStack. The text dialog styles a preview TextView with font, size, color, background,
 * shadow, a texture or a random gradient shader, and its add button captures that preview as a
 * bitmap sticker. Next draws the whole container into one bitmap, trims transparent edges, writes
 * it as a JPEG to external storage and opens the share screen. Blur, Adjust and Frame first show a
 * loading dialog and may show a Facebook interstitial before the tool opens.
 */
package com.belriza.dslrcamera.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import adapter.StickerAdapter;
import adapter.TextureAdapter;
import callback.OnFontSelectedListener;
import com.belriza.dslrcamera.TextdStickemo.ColorPicker.ColorPicker;
import com.belriza.dslrcamera.View.HorizontalListView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import belriza.dslrcamera.R;
import events.Events;
import loading.LoadingDialog;
import loading.LoadingView;
import sticker.StickerView;
import textstyle.FontAdapter;
import textstyle.Fonts;
import textstyle.ShaderFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EditingActivity extends AppCompatActivity implements View.OnClickListener, OnFontSelectedListener {
    boolean pendingFlag = true;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted through it
     * run on the UI thread; onResume uses it to post hideCompareRunnable.
     */
    private Handler uiHandler = new Handler();
    private Runnable hideCompareRunnable = new PendingFlagRunnable();
    /**
     * Static and public: tool activities are started with startActivityForResult, and
     * onActivityResult pushes whatever this field holds on an applied (RESULT_OK) return, so it is
     * the hand-off point for edited images.
     */
    public static Bitmap currentBitmap;
    /**
     * Every image sticker and text sticker added to imageContainer. onBringToFront moves an entry
     * to the end of this list, and onDelete removes it from both this list and the container.
     */
    private ArrayList<View> stickerViews = new ArrayList<View>();
    /**
     * Drawable ids shown by the sticker grid. StickerAdapter receives this same list, and a grid
     * position indexes it directly in onItemClick, so grid order is insertion order. It is filled
     * by addStickerResources, which setupStickerDialog calls once from initViews.
     */
    private ArrayList<Integer> stickerResIds = new ArrayList<Integer>();
    ArrayList<Integer> drawableIds = new ArrayList<>();
    private Events.Listener interstitialAdListenerImpl = new Events.Listener() {
    };
    private com.google.android.gms.ads.InterstitialAd adMobInterstitialAd; // admob FULL SCREEN interstitial
    private com.facebook.ads.InterstitialAd facebookInterstitialAd; // facebook interstitial
    private ImageView redoButton;
    private ImageView undoButton;
    private ImageView backButton;
    private ImageView nextButton;
    private ImageView compareButton;
    private ImageView originalImageView;
    private ImageView stickerIcon;
    private ImageView textIcon;
    private ImageView frameIcon;
    private ImageView overlayIcon;
    private ImageView darkenIcon;
    private ImageView blurIcon;
    private ImageView effectIcon;
    private ImageView adjustIcon;
    private ImageView rotateIcon;
    private ImageView brightenIcon;
    private TextView adjustLabel;
    private TextView rotateLabel;
    private TextView effectLabel;
    private TextView blurLabel;
    private TextView brightenLabel;
    private TextView darkenLabel;
    private TextView overlayLabel;
    private TextView frameLabel;
    private TextView textLabel;
    private TextView stickerLabel;
    private FrameLayout imageContainer;
    public FrameLayout textContainer;
    private ImageView compareImage;
    public LinearLayout textSettingsLayout;
    Dialog stickerDialog;
    StickerAdapter stickerAdapter;
    /**
     * The overlay currently in edit mode, or null before any sticker has been added.
     * setActiveSticker turns edit mode off on the previous one before turning it on for the new
     * one.
     */
    StickerView currentStickerView;
    /**
     * Set by onClick before showLoadingThenOpenTool: 0 for blur, 1 for adjust, 2 for frame. It is
     * read only when the loading delay ends, so a later tap before then changes which tool opens.
     */
    int selectedTool;
    public TextView textPreview;
    public EditText textInput;
    public TextView textDoneButton;
    public LinearLayout textEditLayer;
    public ImageView addTextButton, textBackColorButton;
    public ImageView colorPickerButton, editTextButton, textShaderButton;
    public RadioGroup styleRadioGroup;
    LoadingDialog loadingDialog;
    /**
     * Both stacks are static and raw-typed but hold only Bitmaps. The top of undoStack is the
     * image on screen. Its bottom entry is the starting image pushed in onCreate, and undo never
     * pops that entry.
     */
    public static ArrayList redoStack = new ArrayList();
    public static ArrayList undoStack = new ArrayList();
    /**
     * Starting color for all three ColorPicker dialogs (shadow, text color, background). Nothing
     * in this class assigns it again, so each picker opens on white.
     */
    private int pickerInitialColor = Color.WHITE;
    /**
     * A new dialog is assigned on each onClick call, before the switch, whichever view was tapped.
     * SaveImageRunnable dismisses the instance held at the moment it runs.
     */
    ProgressDialog saveProgressDialog;
    /**
     * Id of the sticker most recently picked from the grid, copied from stickerResIds at the
     * tapped position.
     */
    private int selectedStickerResId;
    public ImageView textDialogCloseButton;

    /**
     * Builds the sticker picker dialog. Each grid tap creates a new StickerView that fills
     * imageContainer, adds it to stickerViews, gives it edit mode and closes the dialog.
     */
    private void setupStickerDialog() {
        addStickerResources(); // populate the sticker resource list
        stickerDialog = new Dialog(this, R.style.MyDialog);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the dialog does not close it; the close icon and picking a sticker both
        // dismiss it.
        stickerDialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.sticker_dialog, null);
        stickerDialog.setContentView(v);
        stickerDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        ImageView cancel = (ImageView) stickerDialog.findViewById(R.id.ic_close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerDialog.dismiss();
            }
        });
        GridView gridSticker = (GridView) stickerDialog.findViewById(R.id.gridStickerList);
        gridSticker.setAdapter(stickerAdapter);

        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new view is made for every tap, so picking the same sticker twice gives two
                // independent overlays.
                final StickerView sticker = new StickerView(EditingActivity.this);

                selectedStickerResId = stickerResIds.get(position);
                sticker.setImageResource(selectedStickerResId);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        // Removes the sticker from the tracking list and from the container in one
                        // step, so it leaves both the screen and the list.
                        stickerViews.remove(sticker);
                        imageContainer.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView sticker) {
                        // Needs currentStickerView to be non-null. That holds because
                        // setActiveSticker already ran when this sticker was added.
                        currentStickerView.setInEdit(false);
                        currentStickerView = sticker;
                        currentStickerView.setInEdit(true);
                    }

                    @Override
                    public void onBringToFront(StickerView sticker) {
                        // Example: with stickerViews [A, B, C], bringing A forward gives [B, C,
                        // A]; bringing C forward returns at once because C is already last.
                        int currentIndex = stickerViews.indexOf(sticker);
                        if (currentIndex == stickerViews.size() - 1) {
                            return; // last item, do nothing
                        } else { // move it to the end of the list
                            StickerView activeSticker = (StickerView) stickerViews.remove(currentIndex);
                            stickerViews.add(stickerViews.size(), activeSticker);
                        }
                    }
                });

                // MATCH_PARENT with centered gravity makes the sticker view cover the whole image
                // container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                imageContainer.addView(sticker, params);
                stickerViews.add(sticker);
                // Takes edit mode away from any earlier sticker and gives it to the sticker just
                // added, so the new one is ready for editing.
                setActiveSticker(sticker);
                stickerDialog.dismiss();
            }
        });
    }

    /**
     * Grid position n maps to the n-th id added here, so reordering these calls reorders the grid.
     */
    private void addStickerResources() {
        stickerResIds.add(R.drawable.q1);
        stickerResIds.add(R.drawable.q2);
        stickerResIds.add(R.drawable.q3);
        stickerResIds.add(R.drawable.q4);
        stickerResIds.add(R.drawable.q5);
        stickerResIds.add(R.drawable.q6);
        stickerResIds.add(R.drawable.q7);
        stickerResIds.add(R.drawable.q8);
        stickerResIds.add(R.drawable.q9);
        stickerResIds.add(R.drawable.q10);
        stickerResIds.add(R.drawable.q11);
        stickerResIds.add(R.drawable.q12);
        stickerResIds.add(R.drawable.q13);
        stickerResIds.add(R.drawable.q14);
        stickerResIds.add(R.drawable.q15);
        stickerResIds.add(R.drawable.q16);
        stickerResIds.add(R.drawable.q17);
        stickerResIds.add(R.drawable.q18);
        stickerResIds.add(R.drawable.q19);
        stickerResIds.add(R.drawable.q20);
        stickerResIds.add(R.drawable.q21);
        stickerResIds.add(R.drawable.q22);
        stickerResIds.add(R.drawable.q23);

        stickerResIds.add(R.drawable.qot14);
        stickerResIds.add(R.drawable.qot15);
        stickerResIds.add(R.drawable.qot16);
        stickerResIds.add(R.drawable.qot17);
        stickerResIds.add(R.drawable.qot18);
        stickerResIds.add(R.drawable.qot24);
        stickerResIds.add(R.drawable.qot25);
        stickerResIds.add(R.drawable.qot26);
        stickerResIds.add(R.drawable.qot27);
        stickerResIds.add(R.drawable.qot28);
        stickerResIds.add(R.drawable.qot29);
        stickerResIds.add(R.drawable.qot30);
        stickerResIds.add(R.drawable.qot31);
        stickerResIds.add(R.drawable.qot32);
        stickerResIds.add(R.drawable.qot34);
        stickerResIds.add(R.drawable.qot33);
        stickerResIds.add(R.drawable.qot34);
        stickerResIds.add(R.drawable.qot35);
        stickerResIds.add(R.drawable.qot36);
        stickerResIds.add(R.drawable.qot37);
        stickerResIds.add(R.drawable.qot38);
        stickerResIds.add(R.drawable.qot39);
        stickerResIds.add(R.drawable.qot40);
        stickerResIds.add(R.drawable.qot41);
        stickerResIds.add(R.drawable.qot42);
        stickerResIds.add(R.drawable.qot43);
    }

    /**
     * The listener's onAdClosed() callback calls loadInterstitialAd each time it fires.
     */
    private com.google.android.gms.ads.InterstitialAd createInterstitialAd() {
        // A local with the field's name is built and returned, and onCreate assigns it to the
        // field. loadInterstitialAd reads the field, so it may only run after that assignment.
        com.google.android.gms.ads.InterstitialAd adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id comes from a string resource.
        adMobInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadInterstitialAd();
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }
        });
        return adMobInterstitialAd;
    }

    /**
     * Starts a fresh ad request. onCreate calls it once, and the close callback calls it again, so
     * the next ad begins loading as soon as one is dismissed.
     */
    private void loadInterstitialAd() {
        adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Calls show() only when the field exists and isLoaded() returns true; otherwise nothing happens.
     */
    private void showInterstitialIfReady() {
        if (adMobInterstitialAd != null && adMobInterstitialAd.isLoaded()) {
            adMobInterstitialAd.show();
        }
    }

    /**
     * Runs after the delay in showLoadingThenOpenTool. Request codes 4, 2 and 8 must match cases
     * in onActivityResult, which push an applied result onto undoStack. Any other selectedTool
     * value does nothing.
     */
    private void openSelectedTool() {
        // Each case resets every tool highlight, then tints only the chosen tool's icon and label
        // in R.color.custom_main and starts that tool for a result.
        switch (selectedTool) {

            case 0:       //Blur oper
                clearStickerEdit();
                resetToolColors();
                blurIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                blurLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent intent = new Intent(EditingActivity.this, BlurActivity.class);
                startActivityForResult(intent, 4);
                break;

            case 1: //Adjust Oper
                resetToolColors();
                clearStickerEdit();
                adjustIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                adjustLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent adjust = new Intent(EditingActivity.this, AdjustActivity.class);
                startActivityForResult(adjust, 2);
                break;


            case 2: //Frame oper
                clearStickerEdit();
                resetToolColors();
                frameIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                frameLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent intentframe = new Intent(EditingActivity.this, FrameActivity.class);
                startActivityForResult(intentframe, 8);
                break;

        }
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, then crops away fully
     * transparent borders. The view must already have a nonzero width and height, because
     * Bitmap.createBitmap rejects zero sizes. The result is null when no drawn pixel has any
     * alpha.
     */
    private Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // view.draw paints the view and all of its children, so for imageContainer the photo and
        // every sticker end up in one bitmap.
        view.draw(canvas);
        return trimTransparentBitmap(bmp);
    }

    /**
     * Passing a sticker always leaves it as currentStickerView in edit mode, whether or not an
     * earlier sticker existed.
     */
    private void setActiveSticker(StickerView sticker) {
        if (currentStickerView != null) {
            currentStickerView.setInEdit(false);
        }
        currentStickerView = sticker;
        currentStickerView.setInEdit(true);
    }

    /**
     * Replaces textureAssetPaths with a new list holding one path per entry in folderPath. Each
     * path is folderPath, a slash and the file name, which is the form AssetManager.open expects.
     * On IOException the list stays empty.
     */
    private void loadAssetList(String folderPath) {
        textureAssetPaths = new ArrayList<String>();
        textureAssetPaths.clear();
        AssetManager assetManager = getResources().getAssets();
        String[] assets = null;
        try {
            // AssetManager.list returns bare names relative to the folder, which is why the folder
            // is prefixed in the loop.
            assets = assetManager.list(folderPath);
            if (assets != null) {
                for (int i = 0; i < assets.length; i++) {
                    textureAssetPaths.add(folderPath + "/" + assets[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bmp as a JPEG to a folder under the external storage root, named by
     * AppConfig.folderName. The file name follows the pattern yyyyMMdd_HHmmss, eight date digits,
     * an underscore and six time digits, plus .jpeg, so two saves in the same second use the same
     * name. Failures are only printed.
     */
    private void saveImageToStorage(final Bitmap bmp) {
        Log.v("TAG", "saveImageInCache is called");
        File sdCardDirectory = Environment.getExternalStorageDirectory();
        File dir = new File(sdCardDirectory.getAbsolutePath() + "/" + belriza.dslrcamera.AppConfig.folderName);
        // mkdirs creates any missing parent folders. When the folder already exists it returns
        // false, and the write still goes ahead.
        dir.mkdirs();
        String CurrentDateAndTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = CurrentDateAndTime + ".jpeg";
        File file = new File(dir, fileName);
        file.renameTo(file);
        String image_uri = "file://" + sdCardDirectory.getAbsolutePath() + "/" + belriza.dslrcamera.AppConfig.folderName + "/" + fileName;
        // The static path is set before the write, so it holds this file name even when the write
        // below fails.
        belriza.dslrcamera.AppConfig.savedImagePath = sdCardDirectory.getAbsolutePath() + "/" + belriza.dslrcamera.AppConfig.folderName + "/" + fileName;
        Log.d("cache uri=", image_uri);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // JPEG at the highest quality (100)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The scanner broadcast asks the system to index the new file so it appears in the
            // device media store.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Fills the preview's text with bmp, repeated in both directions, so a texture smaller than
     * the text tiles across it. The gradient button also switches to a software layer before
     * setting its shader.
     */
    private void applyTextureShader(Bitmap bmp) {
        BitmapShader tiles = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textPreview.getPaint().setShader(tiles);

    }

    /**
     * Only turns edit mode off; currentStickerView stays set, so a later onEdit still has a
     * previous sticker to switch away from.
     */
    private void clearStickerEdit() {
        if (currentStickerView != null)
            currentStickerView.setInEdit(false);
    }

    /**
     * Must run after setContentView and after onCreate has set currentBitmap, because it binds
     * views from activity_editing and shows currentBitmap. It builds the text and sticker dialogs
     * first.
     */
    private void initViews() {
        setupTextDialog();
        setupStickerDialog();

        nextButton = (ImageView) findViewById(R.id.editing_Next);
        nextButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.editing_Back);
        backButton.setOnClickListener(this);

        redoButton = (ImageView) findViewById(R.id.redo);
        redoButton.setOnClickListener(this);

        undoButton = (ImageView) findViewById(R.id.undo);
        undoButton.setOnClickListener(this);

        imageContainer = (FrameLayout) findViewById(R.id.fl_Image_Container);
        originalImageView = (ImageView) findViewById(R.id.iv_Original_Image);
        originalImageView.setImageBitmap(currentBitmap);

        compareImage = (ImageView) findViewById(R.id.iv_CompareImage);
        // The compare view always holds the starting picture, whatever edits follow, so holding
        // the compare button shows the original over the current result.
        compareImage.setImageBitmap(belriza.dslrcamera.AppConfig.sharedBitmap);

        compareButton = (ImageView) findViewById(R.id.iv_Compare);
        compareButton.setOnTouchListener(new EditingActivity.ComparePressListener());

        adjustLabel = (TextView) findViewById(R.id.tt_Adjust);
        rotateLabel = (TextView) findViewById(R.id.tt_rotate);
        effectLabel = (TextView) findViewById(R.id.tt_Effact);
        blurLabel = (TextView) findViewById(R.id.tt_Blur);
        brightenLabel = (TextView) findViewById(R.id.tt_Brighten);
        darkenLabel = (TextView) findViewById(R.id.tt_Darken);
        overlayLabel = (TextView) findViewById(R.id.tt_OverLay);
        frameLabel = (TextView) findViewById(R.id.tt_Frame);
        textLabel = (TextView) findViewById(R.id.tt_Text);
        stickerLabel = (TextView) findViewById(R.id.tt_Sticker);

        stickerIcon = (ImageView) findViewById(R.id.iv_Sticker);
        stickerIcon.setOnClickListener(this);

        textIcon = (ImageView) findViewById(R.id.iv_Text);
        textIcon.setOnClickListener(this);

        frameIcon = (ImageView) findViewById(R.id.iv_Frame);
        frameIcon.setOnClickListener(this);

        overlayIcon = (ImageView) findViewById(R.id.iv_OverLay);
        overlayIcon.setOnClickListener(this);

        darkenIcon = (ImageView) findViewById(R.id.iv_Darken);
        darkenIcon.setOnClickListener(this);

        blurIcon = (ImageView) findViewById(R.id.iv_Blur);
        blurIcon.setOnClickListener(this);

        effectIcon = (ImageView) findViewById(R.id.iv_Effact);
        effectIcon.setOnClickListener(this);

        adjustIcon = (ImageView) findViewById(R.id.iv_Adjust);
        adjustIcon.setOnClickListener(this);

        rotateIcon = (ImageView) findViewById(R.id.iv_Rotate);
        rotateIcon.setOnClickListener(this);

        brightenIcon = (ImageView) findViewById(R.id.iv_Brighten);
        brightenIcon.setOnClickListener(this);

        // Clears every highlight, then marks Rotate as the selected tool when the screen first
        // appears.
        resetToolColors();

        rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
    }

    /**
     * Paints all ten tool icons and labels white. Each tool handler calls this before tinting its
     * own pair, so only one tool looks selected.
     */
    private void resetToolColors() {

        blurIcon.setColorFilter(getResources().getColor(R.color.white));
        rotateIcon.setColorFilter(getResources().getColor(R.color.white));
        adjustIcon.setColorFilter(getResources().getColor(R.color.white));
        effectIcon.setColorFilter(getResources().getColor(R.color.white));
        brightenIcon.setColorFilter(getResources().getColor(R.color.white));
        darkenIcon.setColorFilter(getResources().getColor(R.color.white));
        overlayIcon.setColorFilter(getResources().getColor(R.color.white));
        frameIcon.setColorFilter(getResources().getColor(R.color.white));
        textIcon.setColorFilter(getResources().getColor(R.color.white));
        stickerIcon.setColorFilter(getResources().getColor(R.color.white));

        stickerLabel.setTextColor(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));
        frameLabel.setTextColor(getResources().getColor(R.color.white));
        overlayLabel.setTextColor(getResources().getColor(R.color.white));
        darkenLabel.setTextColor(getResources().getColor(R.color.white));
        brightenLabel.setTextColor(getResources().getColor(R.color.white));
        blurLabel.setTextColor(getResources().getColor(R.color.white));
        effectLabel.setTextColor(getResources().getColor(R.color.white));
        rotateLabel.setTextColor(getResources().getColor(R.color.white));
        adjustLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Moves the top of redoStack back onto undoStack and shows it. Example: with undo [S, A] and
     * redo [B], redo gives undo [S, A, B] and redo [], with B on screen.
     */
    private void redo() {
        if (redoStack.size() == 0) {

            Snackbar snackbar = Snackbar.make(imageContainer, "No Task to redo", Snackbar.LENGTH_SHORT);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            undoStack.add(redoStack.get(redoStack.size() - 1));
            redoStack.remove(redoStack.size() - 1);
            currentBitmap = (Bitmap) undoStack.get(undoStack.size() - 1);
            originalImageView.setImageBitmap(currentBitmap);
        }
    }

    /**
     * Moves the top of undoStack onto redoStack. Example: with undo [S, A, B] and redo [], undo
     * gives undo [S, A] and redo [B] and shows A; a second undo leaves [S] and shows
     * AppConfig.sharedBitmap.
     */
    private void undo() {
        // The check is for exactly one entry. onCreate always pushes the starting image, so that
        // base entry is what stops undo.
        if (undoStack.size() == 1) {

            Snackbar snackbar = Snackbar.make(imageContainer, "No Task to undo", Snackbar.LENGTH_LONG);
            TextView textView = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } else {
            redoStack.add(undoStack.get(undoStack.size() - 1));
            undoStack.remove(undoStack.size() - 1);
            // Once only the base entry remains, the cropped starting picture becomes current.
            currentBitmap = undoStack.size() == 1 ? belriza.dslrcamera.AppConfig.sharedBitmap : (Bitmap) undoStack.get(undoStack.size() - 1);
            originalImageView.setImageBitmap(currentBitmap);
        }
    }

    /**
     * Runs from SaveImageRunnable. The Next handler has already turned sticker edit mode off
     * before posting it, so the capture is taken with no sticker in edit mode.
     */
    private void saveAndShare() {
        // The trimmed capture is stored in the static AppConfig.shareBitmap, and the same bitmap
        // is what gets written to storage.
        belriza.dslrcamera.AppConfig.shareBitmap = captureView(imageContainer);
        clearStickerEdit();
        saveImageToStorage(belriza.dslrcamera.AppConfig.shareBitmap);
        Intent nextIntent = new Intent(EditingActivity.this, ShareActivity.class);
        startActivity(nextIntent);
        // Called after the share screen has been started; nothing is shown if no AdMob ad has
        // loaded yet.
        showInterstitialIfReady();
    }

    /**
     * Filled by loadAssetList in setupTextDialog. The texture list click handler treats position 0
     * as "no texture" and never opens the asset at index 0.
     */
    public ArrayList<String> textureAssetPaths;
    String defaultShadowColorHex = "#000000";
    /**
     * The shadow defaults, an offset of 5 and a radius of 2, match the starting progress given to
     * the two shadow seek bars in setupTextDialog.
     */
    int shadowColor = Color.parseColor(defaultShadowColorHex);
    int minimumAlpha = 80;
    int shadowOffsetX = 5;
    int shadowOffsetY = 5;
    int shadowRadius = 2;
    /**
     * Starts at 30. The size bar's listener assigns it only once the user moves the bar.
     */
    public int textSize = 30;
    public SeekBar textSizeBar;
    /**
     * Text the preview layout starts with, read once in setupTextDialog before any user input.
     */
    public String defaultText;
    public ArrayList<Typeface> fontTypefaces;
    /**
     * Snapshot of textContainer taken by the add button. addTextSticker reads it, so it must be
     * set before that call.
     */
    public Bitmap textBitmap;
    Dialog textDialog;
    public SeekBar shadowPositionBar, shadowRadiusBar;
    public ImageView shadowColorView;
    public HorizontalListView textureList;   // textture_image list
    public TextureAdapter textureAdapter;
    RecyclerView fontList;
    FontAdapter fontAdapter;
    public ShaderFactory shaderFactory;
    public Shader textShader;
    public int textWidth;
    public int textHeight;
    public Random random = new Random();
    /**
     * Last text applied from the input by Done. The gradient button resets the preview to it
     * before applying a shader.
     */
    public String currentText;

    /**
     * Builds the text dialog. It switches between two panels: the edit layer with the input and
     * Done, and the settings panel with the styling controls and the add button. Done copies the
     * input into the preview and shows the settings, the pencil returns to the edit layer, and add
     * captures the styled preview as a sticker.
     */
    private void setupTextDialog() {
        textDialog = new Dialog(this);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(this).inflate(R.layout.textcustom_dailog, null);
        textDialog.setContentView(v);
        textDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        textInput = (EditText) textDialog.findViewById(R.id.ET_text);
        textEditLayer = (LinearLayout) textDialog.findViewById(R.id.ll_Editlayer);
        textDoneButton = (TextView) textDialog.findViewById(R.id.ed_done);
        textPreview = (TextView) textDialog.findViewById(R.id.TV_Text);
        addTextButton = (ImageView) textDialog.findViewById(R.id.dailog_close);
        colorPickerButton = (ImageView) textDialog.findViewById(R.id.colorpic);
        textBackColorButton = (ImageView) textDialog.findViewById(R.id.text_back_color);
        editTextButton = (ImageView) textDialog.findViewById(R.id.edittxt);
        textShaderButton = (ImageView) textDialog.findViewById(R.id.btn);
        styleRadioGroup = (RadioGroup) textDialog.findViewById(R.id.rg);
        textContainer = (FrameLayout) textDialog.findViewById(R.id.FLText);
        textSettingsLayout = (LinearLayout) textDialog.findViewById(R.id.setdata);
        textDialogCloseButton = (ImageView) textDialog.findViewById(R.id.imageView1);


        // The add button is hidden until Done has put text into the preview.
        addTextButton.setVisibility(View.GONE);
        textDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input shows an error on the field and keeps the edit layer open; no panel
                // changes.
                if (textInput.getText().toString().isEmpty()) {
                    textInput.setError("Please Enter Text");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the settings panel appears.
                    imm.hideSoftInputFromWindow(textDoneButton.getWindowToken(), 0);
                    textEditLayer.setVisibility(View.GONE);
                    addTextButton.setVisibility(View.VISIBLE);
                    textDialogCloseButton.setVisibility(View.VISIBLE);

                    textSettingsLayout.setVisibility(View.VISIBLE);

                    applyTextFromInput();
                }
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // textBitmap ends up as the captureView result, which draws textContainer
                    // afresh and trims its transparent margin. The panels are set back to the edit
                    // layer before dismissing, so the next time the dialog opens it starts at text
                    // entry. Any exception is printed, and the dialog then stays open.
                    textContainer.setDrawingCacheEnabled(true);
                    textBitmap = Bitmap.createBitmap(textContainer.getDrawingCache());
                    textBitmap = captureView(textContainer);
                    textSettingsLayout.setVisibility(View.GONE);
                    textEditLayer.setVisibility(View.VISIBLE);
                    addTextSticker();
                    textDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the preview, not the input, because Done has already cleared the
                // input.
                if (textPreview.getText().toString().isEmpty()) {
                    Toast.makeText(EditingActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    pickTextColor();
                }

            }
        });

        textBackColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textPreview.getText().toString().isEmpty()) {
                    Toast.makeText(EditingActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    pickTextBackground();
                }

            }
        });

        editTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textEditLayer.setVisibility(View.VISIBLE);
                addTextButton.setVisibility(View.GONE);
                textSettingsLayout.setVisibility(View.GONE);

            }
        });

        shadowColorView = (ImageView) textDialog.findViewById(R.id.colorshadow);
        shadowPositionBar = (SeekBar) textDialog.findViewById(R.id.shadowpostion);
        shadowRadiusBar = (SeekBar) textDialog.findViewById(R.id.shadowradius);
        textureList = (HorizontalListView) textDialog.findViewById(R.id.hlvTexture);
        // Both bars range from 0 to 10 and start at the defaults used by the initial
        // setShadowLayer call.
        shadowPositionBar.setMax(10);
        shadowPositionBar.setProgress(5);
        shadowRadiusBar.setMax(10);
        shadowRadiusBar.setProgress(2);
        // The x and y offsets both come from shadowOffsetX, so the shadow moves diagonally by
        // equal amounts. For example, progress 3 on the position bar puts it 3 pixels right and 3
        // pixels down.
        textPreview.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetX, shadowColor);

        shadowPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One bar drives both offsets; only shadowOffsetX is passed on to setShadowLayer.
                shadowOffsetX = progress;
                shadowOffsetY = progress;
                textPreview.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetX, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowRadiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the blur radius changes here; the offsets and the color keep their current
                // values.
                shadowRadius = progress;
                textPreview.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetX, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking a color changes only the shadow color; the offsets and the radius keep
                // their current bar values.
                ColorPicker cp = new ColorPicker(EditingActivity.this, pickerInitialColor, true, new ColorPicker.OnColorPickedListener() {
                    @Override
                    public void onCancel(ColorPicker cp) {

                    }

                    @Override
                    public void onColorSelected(ColorPicker cp, int color) {
                        shadowColor = color;
                        textPreview.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetX, shadowColor);
                    }
                });
                cp.show();
            }
        });

        // load assets into texture arraylist
        loadAssetList("textture");
        // initialize textural adapter and set it to horizontallistview
        textureAdapter = new TextureAdapter(textureAssetPaths, this);
        textureList.setAdapter(textureAdapter);
        textureList.setVisibility(View.VISIBLE);
        textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 removes any shader. Setting the same text again makes the preview
                // redraw without it.
                if (position == 0) {
                    textPreview.getPaint().setShader(null);
                    textPreview.setText(textPreview.getText().toString());
                } else {
                    AssetManager manager = getAssets();
                    InputStream textureStream;
                    try {
                        // Other positions open the asset at that index, decode it and tile it
                        // across the text. If the open fails, the error is printed and the text
                        // keeps its previous fill.
                        textureStream = manager.open(textureAssetPaths.get(position));
                        Bitmap bitmap = BitmapFactory.decodeStream(textureStream);
                        textureStream.close();
                        applyTextureShader(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The order of this list must match onFontSelected's position mapping, because this
        // activity is passed to FontAdapter as its OnFontSelectedListener.
        loadFontTypefaces();
        fontList = (RecyclerView) textDialog.findViewById(R.id.hlvfont);
        fontList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        fontList.setItemAnimator(new DefaultItemAnimator());
        fontAdapter = new FontAdapter(this, fontTypefaces, this);
        fontList.setAdapter(fontAdapter);
        // Read before any user input, so it holds whatever text the dialog layout defines for the
        // preview.
        defaultText = textPreview.getText().toString();

        textSizeBar = (SeekBar) textDialog.findViewById(R.id.size);
        textSizeBar.setMax(100);
        // setProgress(70) runs before the listener is attached, so neither textSize nor the
        // preview changes until the user moves the bar.
        textSizeBar.setProgress(70);
        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes straight to setTextSize, which takes scaled pixels, so the size
                // ranges from 0 to 100 sp; progress 0 gives size 0.
                textSize = progress;
                textPreview.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        textShaderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The gradient is sized from the preview's current layout, so it spans the text as
                // it is sized now; a later size change does not rescale it.
                textWidth = textPreview.getWidth();
                textHeight = textPreview.getHeight();
                shaderFactory = new ShaderFactory(EditingActivity.this, new Point(textWidth, textHeight));
                // nextInt(3) yields 0, 1 or 2, one value per case, so each press picks one of
                // three shaders at random and may repeat the previous one.
                int shaderType = random.nextInt(3);
                switch (shaderType) {
                    case 0:
                        textShader = shaderFactory.firstShader();
                        break;

                    case 1:
                        textShader = shaderFactory.secondShader();
                        break;
                    case 2:
                        textShader = shaderFactory.thirdShader();
                        break;
                }
                // The preview is reset to the last applied text and switched to a software layer
                // before the gradient shader is set on its paint.
                textPreview.setText(currentText);
                textPreview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textPreview.getPaint().setShader(textShader);
            }
        });
        textDialogCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        });

    }


    /**
     * Copies the input into both the preview and currentText, then clears the input so the next
     * edit starts empty.
     */
    private void applyTextFromInput() {
        currentText = textInput.getText().toString();
        textPreview.setText(textInput.getText().toString());
        textInput.getText().clear();
    }

    /**
     * Picking a background also drops any shader and mask filter on the text paint, so the glyphs
     * return to their plain color fill.
     */
    private void pickTextBackground() {
        ColorPicker colorPicker = new ColorPicker(EditingActivity.this, pickerInitialColor, true, new ColorPicker.OnColorPickedListener() {
            @Override
            public void onCancel(ColorPicker colorPicker) {

            }

            @Override
            public void onColorSelected(ColorPicker colorPicker, int color) {
                textPreview.getPaint().setMaskFilter(null);
                textPreview.getPaint().setShader(null);
                textPreview.setBackgroundColor(color);
            }
        });
        colorPicker.show();
    }

    /**
     * A paint shader overrides the text color, so the shader and mask filter are cleared before
     * the new color is applied.
     */
    private void pickTextColor() {
        ColorPicker colorPicker = new ColorPicker(EditingActivity.this, pickerInitialColor, true, new ColorPicker.OnColorPickedListener() {

            @Override
            public void onCancel(ColorPicker colorPicker) {

            }

            @Override
            public void onColorSelected(ColorPicker colorPicker, int color) {
                textPreview.getPaint().setMaskFilter(null);
                textPreview.getPaint().setShader(null);
                textPreview.setTextColor(color);
            }
        });
        colorPicker.show();
    }

    /**
     * Uses the same listener and layout as picked stickers, but the view shows textBitmap, which
     * the add button must set first.
     */
    private void addTextSticker() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(textBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                imageContainer.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView sticker) {
                currentStickerView.setInEdit(false);
                currentStickerView = sticker;
                currentStickerView.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView sticker) {
                int currentIndex = stickerViews.indexOf(sticker);
                if (currentIndex == stickerViews.size() - 1) {
                    return; // last item, do nothing
                } else { // move it to the end of the list
                    StickerView activeSticker = (StickerView) stickerViews.remove(currentIndex);
                    stickerViews.add(stickerViews.size(), activeSticker);
                }
            }
        });
        // The text sticker fills the container, centered, just like image stickers.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        imageContainer.addView(sticker, params);
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }

    /**
     * Loads twenty typefaces in order, 0 to 19. This list feeds FontAdapter and must stay aligned
     * with the positions in onFontSelected.
     */
    private void loadFontTypefaces() {
        fontTypefaces = new ArrayList<>();
        fontTypefaces.add(Fonts.getTypeface0(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface1(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface2(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface3(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface4(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface5(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface6(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface7(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface8(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface9(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface10(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface11(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface12(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface13(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface14(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface15(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface16(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface17(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface18(getApplicationContext()));
        fontTypefaces.add(Fonts.getTypeface19(getApplicationContext()));

    }




    /**
     * Scans every pixel once to find the bounding box of pixels with nonzero alpha. Example: in a
     * 10×10 bitmap whose only visible pixels are (2,3) and (6,7), the box spans x 2 to 6 and y 3
     * to 7, so the result is a 5×5 bitmap starting at (2,3).
     */
    Bitmap trimTransparentBitmap(Bitmap sourceBitmap)
    {
        // The starting values MAX_VALUE and -1 ensure that xMax < xMin when no pixel matches,
        // which the null check relies on.
        int       xMin         = Integer.MAX_VALUE;
        int       xMax         = -1;
        int       yMin         = Integer.MAX_VALUE;
        int       yMax         = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); y ++) {

            for (int x = 0; x < sourceBitmap.getWidth(); x ++) {

                // Shifting the ARGB int right by 24 and masking with 255 leaves the alpha byte,
                // from 0 to 255.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < xMin) xMin = x;
                    if (x > xMax) xMax = x;
                    if (y < yMin) yMin = y;
                    if (y > yMax) yMax = y;
                }

            }

        }
        if ((xMax < xMin) || (yMax < yMin)) return null;   // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:

        return Bitmap.createBitmap(sourceBitmap, xMin, yMin, (xMax - xMin) + 1, (yMax - yMin) + 1);
    }

    /**
     * Positions outside 0 to 19 leave the typeface unchanged. Each font is fetched again from
     * Fonts by position rather than taken from fontTypefaces, so the two orders must agree.
     */
    @Override
    public void onFontSelected(int position) {
        if (position == 0) {
            textPreview.setTypeface(Fonts.getTypeface0(this));
        } else if (position == 1) {
            textPreview.setTypeface(Fonts.getTypeface1(this));
        } else if (position == 2) {
            textPreview.setTypeface(Fonts.getTypeface2(this));
        } else if (position == 3) {
            textPreview.setTypeface(Fonts.getTypeface3(this));
        } else if (position == 4) {
            textPreview.setTypeface(Fonts.getTypeface4(this));
        } else if (position == 5) {
            textPreview.setTypeface(Fonts.getTypeface5(this));
        } else if (position == 6) {
            textPreview.setTypeface(Fonts.getTypeface6(this));
        } else if (position == 7) {
            textPreview.setTypeface(Fonts.getTypeface7(this));
        } else if (position == 8) {
            textPreview.setTypeface(Fonts.getTypeface8(this));
        } else if (position == 9) {
            textPreview.setTypeface(Fonts.getTypeface9(this));
        } else if (position == 10) {
            textPreview.setTypeface(Fonts.getTypeface10(this));
        } else if (position == 11) {
            textPreview.setTypeface(Fonts.getTypeface11(this));
        } else if (position == 12) {
            textPreview.setTypeface(Fonts.getTypeface12(this));
        } else if (position == 13) {
            textPreview.setTypeface(Fonts.getTypeface13(this));
        } else if (position == 14) {
            textPreview.setTypeface(Fonts.getTypeface14(this));
        } else if (position == 15) {
            textPreview.setTypeface(Fonts.getTypeface15(this));
        } else if (position == 16) {
            textPreview.setTypeface(Fonts.getTypeface16(this));
        } else if (position == 17) {
            textPreview.setTypeface(Fonts.getTypeface17(this));
        } else if (position == 18) {
            textPreview.setTypeface(Fonts.getTypeface18(this));
        } else if (position == 19) {
            textPreview.setTypeface(Fonts.getTypeface19(this));
        }
    }

    class PendingFlagRunnable implements Runnable {
        @Override
        public void run() {
            boolean flag = pendingFlag;
        }
    }

    /**
     * Posted on the main thread one second after Next is tapped. It runs the capture, save and
     * share launch, then closes the progress dialog.
     */
    class SaveImageRunnable implements Runnable {

        @Override
        public void run() {
            saveAndShare();
            saveProgressDialog.dismiss();
        }
    }

    /**
     * Shows the original image while the compare button is held down.
     */
    class ComparePressListener implements View.OnTouchListener {

        @SuppressLint("WrongConstant")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true on ACTION_DOWN is what lets the view receive the later ACTION_UP or
            // ACTION_CANCEL. Other actions return false and leave the visibility as is.
            boolean handled = false;
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    compareImage.setVisibility(View.VISIBLE);
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    compareImage.setVisibility(View.GONE);
                    handled = true;
                    break;
            }
            return handled;
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled. After 5 seconds when a network is reported,
     * or 1 second without one, it dismisses the dialog and opens the tool chosen by selectedTool.
     */
    public void showLoadingThenOpenTool() {
        LoadingView loadingView = new LoadingView(this);
        loadingView.setMessage("Please wait...");
        loadingDialog.setLoadingView(loadingView);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        loadingDialog.show();

        if (isNetworkAvailable()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // once loaded, dismiss dialog and launch the tool
                    dismissLoading();

                    // openSelectedTool runs in both branches; a loaded Facebook ad is shown right
                    // after the tool is started.
                    if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                        openSelectedTool();
                        facebookInterstitialAd.show();
                    } else {
                        openSelectedTool();
                    }
                }
            }, 5000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // once loaded, dismiss dialog and launch the tool
                    dismissLoading();

                    openSelectedTool();
                }
            }, 1000);
        }
    }

    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Creates a new ad object and starts loading it on each call. Both onCreate and onResume call
     * it, so the field is replaced on every resume and showLoadingThenOpenTool only checks the
     * latest object.
     */
    public void loadFacebookInterstitial() {
        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_intertial_6));
        // Every callback only logs; no ad event changes screen state.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        facebookInterstitialAd.setAdListener(listener);

        facebookInterstitialAd.loadAd();

    }

    /**
     * A network that is connected or still connecting counts as available; no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * used to store current bitmap in undoStack
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listed tool code pushes the static currentBitmap onto undoStack and shows it when
        // the tool was applied (RESULT_OK); a tool left with Back changed nothing. The new edit
        // ends the undone branch, so nothing is left to redo. Code 111 finishes this activity
        // with RESULT_OK.
        if (requestCode != 111) {
            if (resultCode != RESULT_OK) {
                return;
            }
            redoStack.clear();
        }
        // Cases 1 to 10 all push and show currentBitmap. The request codes started by this class
        // are 1 rotate, 2 adjust, 3 effect, 4 blur, 5 brighten, 6 darken, 7 overlay and 8 frame.
        switch (requestCode) {
            case 111:
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 2:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 3:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 4:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 5:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 6:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 7:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 8:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;

            case 9:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            case 10:
                undoStack.add(currentBitmap);
                originalImageView.setImageBitmap(currentBitmap);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        saveProgressDialog = new ProgressDialog(EditingActivity.this);

        switch (v.getId()) {


            case R.id.iv_Text:
                textDialog.show();
                // Sticker edit mode is turned off while the text or sticker dialog is open.
                clearStickerEdit();
                break;

            case R.id.iv_Sticker:
                stickerDialog.show();
                clearStickerEdit();
                break;


            case R.id.editing_Back:
                finish();
                break;

            case R.id.editing_Next:
                if (currentStickerView != null)
                    currentStickerView.setInEdit(false);
                if (currentStickerView != null)
                    currentStickerView.setInEdit(false);
                saveProgressDialog.setMessage("Please Wait..Image Saving");
                saveProgressDialog.show();

                // The save is posted one second after the progress dialog is shown and edit mode
                // has been turned off.
                new Handler().postDelayed(new SaveImageRunnable(), 1000);
                break;

            case R.id.undo:
                undo();
                break;

            case R.id.redo:
                redo();
                break;

            case R.id.iv_Blur:
                selectedTool = 0;
                showLoadingThenOpenTool();
                break;

            // Brighten, Rotate, Effect, Darken and Overlay start their activity immediately,
            // without the loading dialog or an ad.
            case R.id.iv_Brighten:
                clearStickerEdit();
                resetToolColors();
                brightenIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                brightenLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent brighten = new Intent(EditingActivity.this, BrightenActivity.class);
                startActivityForResult(brighten, 5);
                break;

            case R.id.iv_Adjust:
                selectedTool = 1;
                showLoadingThenOpenTool();
                break;

            case R.id.iv_Rotate:
                resetToolColors();
                rotateIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                rotateLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent rotateintent = new Intent(EditingActivity.this, com.belriza.dslrcamera.Activity.RotateActivity.class);
                startActivityForResult(rotateintent, 1);
                break;

            case R.id.iv_Effact:
                clearStickerEdit();
                resetToolColors();
                effectIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                effectLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent effectIntent = new Intent(EditingActivity.this, EffectActivity.class);
                startActivityForResult(effectIntent, 3);
                break;

            case R.id.iv_Darken:
                clearStickerEdit();
                resetToolColors();
                darkenIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                darkenLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent darkenIntent = new Intent(EditingActivity.this, DarkenActivity.class);
                startActivityForResult(darkenIntent, 6);
                break;

            case R.id.iv_OverLay:
                resetToolColors();
                overlayIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                overlayLabel.setTextColor(getResources().getColor(R.color.custom_main));
                Intent overLayIntent = new Intent(EditingActivity.this, OverLayActivity.class);
                startActivityForResult(overLayIntent, 7);
                break;

            case R.id.iv_Frame:
                selectedTool = 2;
                showLoadingThenOpenTool();
                break;

            default:
                break;
        }
    }

    /**
     * Order matters: the ads and loading dialog are set up first, then currentBitmap and both
     * stacks are reset to the starting image, and only then does initViews run, since it shows
     * currentBitmap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);

        adMobInterstitialAd = createInterstitialAd();
        loadInterstitialAd();

        loadingDialog = new LoadingDialog(EditingActivity.this);


        loadFacebookInterstitial();

        currentBitmap = belriza.dslrcamera.AppConfig.sharedBitmap;
        // The stacks are static, so entries from any earlier session are cleared here. The
        // starting image then becomes the single base entry that undo stops at.
        undoStack.clear();
        redoStack.clear();
        undoStack.add(currentBitmap);

        initViews();


        // A click on the image container turns off sticker edit mode.
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearStickerEdit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // hideCompareRunnable is posted again three seconds after each resume.
        uiHandler.postDelayed(hideCompareRunnable, 3000);
        // A fresh Facebook ad is requested on every resume, including the first one right after
        // onCreate.
        loadFacebookInterstitial();
    }
}
