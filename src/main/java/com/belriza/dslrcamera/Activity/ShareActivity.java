/*
 * Reads AppConfig.shareBitmap and AppConfig.savedImagePath, so both must be set before this screen
 * opens; it writes nothing back.
 */
package com.belriza.dslrcamera.Activity;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import belriza.dslrcamera.AppConfig;
import belriza.dslrcamera.R;

/**
 * Shows the picture EditingActivity just saved and shares the saved file: a media scan first,
 * then a send intent with the scanned content Uri through a chooser.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.iv_Share_Image)).setImageBitmap(AppConfig.shareBitmap);
        findViewById(R.id.btn_Share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan registers the file with the media store, so receiving apps get a
                // content Uri rather than a file path. The scan runs asynchronously.
                MediaScannerConnection.scanFile(ShareActivity.this, new String[]{AppConfig.savedImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The chooser opens from the scan callback, not from the click, so sharing
                        // waits until the scan has finished.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                });
            }
        });
    }
}
