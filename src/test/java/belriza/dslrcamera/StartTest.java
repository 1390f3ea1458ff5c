/*
 * Runs one start from the launcher to the crop screen. It resolves the launcher activity through
 * the package manager, builds it by name and lets its delayed work run before checking the
 * permission request and saving a screenshot. Then it taps Pick and answers the gallery intent
 * through Robolectric's shadow activity, so the Uri arrives in the activity result the way it
 * would on a device.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belriza.dslrcamera.Activity.Crop2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Start: the manifest's launcher opens and asks for the storage permissions, and a picked photo
 * starts the crop screen with its Uri.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensAsksForStorageAndPickedPhotoStartsCrop() throws Exception {
        // Setting the package limits the query to this app, so no other launcher on the test
        // device is counted.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // There is exactly one launcher entry; reading index 0 below depends on it.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        main.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        // The class comes from the resolved name, so the test follows whatever activity the
        // manifest declares.
        Activity home = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        TestSupport.idle(100);
        // assertArrayEquals compares in order, so write must be requested before read.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The screenshot is written to target/launcher.png relative to the working directory and
        // is only kept as a picture, not checked.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            TestSupport.draw(home.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        home.findViewById(R.id.btn_Pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The result is matched to the request by its intent and carries the Uri as data, as the
        // gallery does.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(Crop2Activity.class.getName(), crop.getComponent().getClassName());
        // The Uri travels as a string extra named "image_Uri", so its string form is compared.
        assertEquals(photo.toString(), crop.getStringExtra("image_Uri"));
    }
}
