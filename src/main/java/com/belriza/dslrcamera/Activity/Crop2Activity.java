/*
 * Loads a picture from the URI in the "image_Uri" extra, lets the user crop it in a CropImageView,
 * and opens EditingActivity with the result. Ratio and shape buttons clear every highlight, light
 * up the chosen option and change the crop mode, and the rotate buttons turn the image by 90
 * degrees. Done shows a non-cancelable loading dialog and waits 5 seconds when a network is up or
 * 1 second otherwise. It then crops, scales the result down to fit the screen, stores it in the
 * static AppConfig.sharedBitmap, starts the editor, and shows the interstitial ad if one has
 * loaded. onCreate creates loadingDialog and finds every view before any click can arrive, and a
 * new ad is loaded on every onResume.
 */
package com.belriza.dslrcamera.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import belriza.dslrcamera.AppConfig;
import belriza.dslrcamera.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import loading.LoadingDialog;
import loading.LoadingView;

public class Crop2Activity extends AppCompatActivity {
    /**
     * Parsed from the launching intent in onCreate and used only to open the picture.
     */
    private Uri imageUri;
    private CropImageView cropImageView;
    /**
     * The full decoded picture given to the crop view. onCreate closes the screen instead when
     * this is null.
     */
    private Bitmap sourceBitmap;

    /**
     * Each crop option has a label and an icon. Both turn custom_main when the option is chosen
     * and go back to white in resetButtonColors.
     */
    private TextView freeLabel;
    private TextView square11Label;
    private TextView ratio34Label;
    private TextView ratio43Label;
    private TextView ratio916Label;
    private TextView ratio169Label;
    private TextView circleSquareLabel;
    private TextView circleLabel;
    private TextView customLabel;
    private TextView fitImageLabel;
    private ImageView freeIcon;
    private ImageView square11Icon;
    private ImageView ratio34Icon;
    private ImageView ratio43Icon;
    private ImageView ratio916Icon;
    private ImageView ratio169Icon;
    private ImageView circleSquareIcon;
    private ImageView circleIcon;
    private ImageView customIcon;
    private ImageView fitImageIcon;

    /**
     * One listener serves every button in the layout. Each case calls resetButtonColors first, so
     * at most one option stays highlighted.
     */
    private final View.OnClickListener cropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonDone:
                    resetButtonColors();
                    finishCropping();
                    return;
                case R.id.buttonFitImage:
                    resetButtonColors();
                    fitImageIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    fitImageLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    return;
                case R.id.buttonCustom:
                    resetButtonColors();
                    customIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    customLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // A fixed 7:5 ratio, not one the user enters.
                    cropImageView.setCustomRatio(7, 5);
                    return;
                case R.id.button1_1:
                    resetButtonColors();
                    square11Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    square11Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    return;
                case R.id.buttonFree:
                    resetButtonColors();
                    freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    return;
                case R.id.button4_3:
                    resetButtonColors();
                    ratio43Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio43Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    return;
                case R.id.button16_9:
                    resetButtonColors();
                    ratio169Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio169Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    return;
                case R.id.button9_16:
                    resetButtonColors();
                    ratio916Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio916Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    return;
                case R.id.button3_4:
                    resetButtonColors();
                    ratio34Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio34Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    return;
                case R.id.buttonShowCircleButCropAsSquare:
                    resetButtonColors();
                    circleSquareIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    circleSquareLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    return;
                case R.id.buttonCircle:
                    resetButtonColors();
                    circleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    circleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    return;
                case R.id.Iv_back_crop:
                    resetButtonColors();
                    finish();
                    return;

                // Rotating clears every highlight but leaves the crop mode chosen earlier in
                // force.
                case R.id.buttonRotateLeft:
                    resetButtonColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    return;
                case R.id.buttonRotateRight:
                    resetButtonColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    return;
            }
        }
    };

    /**
     * Finds every view that resetButtonColors and the listener touch. onCreate calls this right
     * after setContentView, so all of them are set before the first click.
     */
    private void initViews() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(this.cropClickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonDone).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(this.cropClickListener);
        findViewById(R.id.button1_1).setOnClickListener(this.cropClickListener);
        findViewById(R.id.button3_4).setOnClickListener(this.cropClickListener);
        findViewById(R.id.button4_3).setOnClickListener(this.cropClickListener);
        findViewById(R.id.button9_16).setOnClickListener(this.cropClickListener);
        findViewById(R.id.button16_9).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(this.cropClickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(this.cropClickListener);
        freeLabel = (TextView) findViewById(R.id.tv_free);
        freeIcon = (ImageView) findViewById(R.id.iv_free);
        square11Label = (TextView) findViewById(R.id.tv_one11);
        square11Icon = (ImageView) findViewById(R.id.iv_one11);
        fitImageLabel = (TextView) findViewById(R.id.tv_fitImage);
        fitImageIcon = (ImageView) findViewById(R.id.iv_fitImage);
        ratio34Label = (TextView) findViewById(R.id.tv_34);
        ratio34Icon = (ImageView) findViewById(R.id.iv_34);
        ratio43Label = (TextView) findViewById(R.id.tv_43);
        ratio43Icon = (ImageView) findViewById(R.id.iv_43);
        ratio916Label = (TextView) findViewById(R.id.tv_916);
        ratio916Icon = (ImageView) findViewById(R.id.iv_916);
        ratio169Label = (TextView) findViewById(R.id.tv_169);
        ratio169Icon = (ImageView) findViewById(R.id.iv_169);
        customLabel = (TextView) findViewById(R.id.tv_custom);
        customIcon = (ImageView) findViewById(R.id.iv_custom);
        circleLabel = (TextView) findViewById(R.id.tv_circle);
        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        circleSquareLabel = (TextView) findViewById(R.id.tv_squrecircle);
        circleSquareIcon = (ImageView) findViewById(R.id.iv_squrecircle);
    }

    /**
     * Sets all ten icons and all ten labels to white, the unselected look. Callers then tint only
     * the chosen pair.
     */
    private void resetButtonColors() {
        freeIcon.setColorFilter(getResources().getColor(R.color.white));
        square11Icon.setColorFilter(getResources().getColor(R.color.white));
        fitImageIcon.setColorFilter(getResources().getColor(R.color.white));
        ratio34Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio43Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio916Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio169Icon.setColorFilter(getResources().getColor(R.color.white));
        customIcon.setColorFilter(getResources().getColor(R.color.white));
        circleIcon.setColorFilter(getResources().getColor(R.color.white));
        circleSquareIcon.setColorFilter(getResources().getColor(R.color.white));

        freeLabel.setTextColor(getResources().getColor(R.color.white));
        square11Label.setTextColor(getResources().getColor(R.color.white));
        fitImageLabel.setTextColor(getResources().getColor(R.color.white));
        ratio43Label.setTextColor(getResources().getColor(R.color.white));
        ratio34Label.setTextColor(getResources().getColor(R.color.white));
        customLabel.setTextColor(getResources().getColor(R.color.white));
        circleLabel.setTextColor(getResources().getColor(R.color.white));
        circleSquareLabel.setTextColor(getResources().getColor(R.color.white));
        ratio916Label.setTextColor(getResources().getColor(R.color.white));
        ratio169Label.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Takes the crop at the moment the Done delay ends and only ever scales it down, never up, so
     * a crop that already fits the window keeps its size. Display.getWidth and getHeight give the
     * window size in pixels.
     */
    private void saveCropAndOpenEditor() {
        AppConfig.sharedBitmap = cropImageView.getCroppedBitmap();
        Display display = getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();

        // Shrink the cropped image so that it fits within the screen, keeping its aspect ratio
        if (AppConfig.sharedBitmap.getHeight() > AppConfig.sharedBitmap.getWidth()) {
            // For a portrait crop the height is clamped first. A 3000 x 4000 crop on a 1080 x 1920
            // screen becomes 3000*1920/4000 = 1440 by 1920. The width check below then sees 1440 >
            // 1080 and gives 1080 by 1080*1920/1440 = 1440, so the final size is 1080 x 1440.
            if (AppConfig.sharedBitmap.getHeight() > deviceHeight) {
                // Integer division truncates the derived side. Passing false skips filtering, so
                // pixels are sampled rather than blended.
                AppConfig.sharedBitmap = Bitmap.createScaledBitmap(AppConfig.sharedBitmap, (AppConfig.sharedBitmap.getWidth() * deviceHeight) / AppConfig.sharedBitmap.getHeight(), deviceHeight, false);
            }
            // Reads the size left by the step above, so the two clamps together keep the crop
            // inside both screen limits.
            if (AppConfig.sharedBitmap.getWidth() > deviceWidth) {
                AppConfig.sharedBitmap = Bitmap.createScaledBitmap(AppConfig.sharedBitmap, deviceWidth, (deviceWidth * AppConfig.sharedBitmap.getHeight()) / AppConfig.sharedBitmap.getWidth(), false);
            }
        } else {
            // Landscape and square crops clamp the width first. A 4000 x 3000 crop on a 1080 x
            // 1920 screen becomes 1080 by 1080*3000/4000 = 810, and the height check then passes.
            if (AppConfig.sharedBitmap.getWidth() > deviceWidth) {
                AppConfig.sharedBitmap = Bitmap.createScaledBitmap(AppConfig.sharedBitmap, deviceWidth, (deviceWidth * AppConfig.sharedBitmap.getHeight()) / AppConfig.sharedBitmap.getWidth(), false);
            }
            if (AppConfig.sharedBitmap.getHeight() > deviceHeight) {
                AppConfig.sharedBitmap = Bitmap.createScaledBitmap(AppConfig.sharedBitmap, (AppConfig.sharedBitmap.getWidth() * deviceHeight) / AppConfig.sharedBitmap.getHeight(), deviceHeight, false);
            }
        }
        // This screen is not finished, so going back from the editor returns here, where onResume
        // loads a fresh ad.
        startActivity(new Intent(Crop2Activity.this, EditingActivity.class));
    }

    /**
     * The Done action. It only starts the timed loading step, and the crop itself happens when the
     * delay ends.
     */
    public void finishCropping() {
        showLoadingThenProceed();
    }


    public void showLoadingThenProceed() {
        // Needs loadingDialog, which onCreate creates before any click can reach this method.
        LoadingView loadingView = new LoadingView(Crop2Activity.this);
        loadingView.setMessage("Please wait...");
        loadingDialog.setLoadingView(loadingView);
        // Because the dialog can't be cancelled, Back can't dismiss it during the wait. Only the
        // delayed runnable below closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        loadingDialog.show();

        // Online, the wait is 5000 ms and the ad is checked only after it. Offline, the wait is
        // 1000 ms and no ad is tried. Handler() with no argument uses the calling thread's Looper,
        // here the main thread since this runs from a click, so the runnables may touch views.
        if (isNetworkAvailable()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    dismissLoading();
                    // The editor is started before show() is called. A null ad, or one that has
                    // not finished loading, just skips the show.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                        saveCropAndOpenEditor();
                        interstitialAd.show();
                    } else {
                        saveCropAndOpenEditor();
                    }
                }
            }, 5000);


        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    saveCropAndOpenEditor();
                }
            }, 1000);
        }
    }

    /**
     * Created in onCreate. dismissLoading and showLoadingThenProceed both use it without a null
     * check.
     */
    LoadingDialog loadingDialog;

    public void dismissLoading() {
        loadingDialog.dismiss();
    }


    /**
     * Null until loadInterstitialAd first runs. Each call replaces it with a new instance, so
     * after onCreate and the first onResume two loads have started and only the second is kept.
     */
    private InterstitialAd interstitialAd;

    /**
     * Builds a new ad with the id from R.string.fb_intertial_6 and starts loading it. The listener
     * only logs: nothing waits on onAdLoaded, and readiness is checked by polling isAdLoaded when
     * the Done delay ends.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_intertial_6));
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
        });
        interstitialAd.loadAd();
    }

    /**
     * Returns false when there is no active network. A network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        // Must exist before any click can reach showLoadingThenProceed.
        loadingDialog = new LoadingDialog(Crop2Activity.this);
        loadInterstitialAd();
        initViews();
        // Must follow initViews, which finds cropImageView. FREE is the starting mode, though no
        // option is highlighted yet.
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        // Requires the launching intent to carry "image_Uri" as a string extra.
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

        InputStream imageStream = null;
        // If the URI cannot be opened (no such file, or its read permission is gone), the stack
        // trace is printed, and imageStream is still null when it reaches decodeStream, which
        // then returns null.
        try {
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
        sourceBitmap = BitmapFactory.decodeStream(imageStream);
        try {
            // The stream is closed once decodeStream has read it, and a failed close is only
            // printed.
            if (imageStream != null) {
                imageStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no picture there is nothing to crop, so the screen closes instead of cropping null.
        if (sourceBitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first start right after onCreate.
        loadInterstitialAd();
    }

}
