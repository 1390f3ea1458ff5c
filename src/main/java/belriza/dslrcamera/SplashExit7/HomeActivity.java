/*
 * Launch screen with two buttons. One opens the system content picker for any image type and
 * passes the chosen Uri, as a string, to the crop screen. The other opens the saved-pictures
 * screen. On start it asks for storage read and write access, but only while write access is not
 * yet granted.
 */
package belriza.dslrcamera.SplashExit7;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belriza.dslrcamera.Activity.Crop2Activity;
import com.belriza.dslrcamera.Activity.My_Creation_Activity;

import belriza.dslrcamera.R;

/**
 * The launcher: picks a photo and hands its Uri to the crop screen, or opens the saved pictures.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * PICK_IMAGE matches the picker's answer in onActivityResult; STORAGE tags the permission
     * request.
     */
    private static final int PICK_IMAGE = 1;
    private static final int STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_Pick).setOnClickListener(this);
        findViewById(R.id.btn_Creations).setOnClickListener(this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Pick) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE);
        } else {
            startActivity(new Intent(this, My_Creation_Activity.class));
        }
    }

    /**
     * Crop2Activity reads the picked photo from the "image_Uri" string extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, starts nothing and leaves the user on this
        // screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent crop = new Intent(this, Crop2Activity.class);
            crop.putExtra("image_Uri", data.getData().toString());
            startActivity(crop);
        }
    }
}
