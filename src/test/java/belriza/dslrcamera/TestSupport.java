package belriza.dslrcamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.belriza.dslrcamera.Activity.Crop2Activity;
import com.belriza.dslrcamera.Activity.EditingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import belriza.dslrcamera.SplashExit7.HomeActivity;

/**
 * Drives the app the way it joins itself: the launcher, the picked photo's intent, the crop
 * screen's Done, the editor's tool buttons and the results handed back to the editor.
 */
public final class TestSupport {
    private static ShadowActivity.IntentForResult pendingTool;

    private TestSupport() {
    }

    /** A picture of four solid quadrants: red, green / blue, yellow. */
    public static Bitmap picture(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.GREEN);
        c.drawRect(w / 2f, 0, w, h / 2f, p);
        p.setColor(Color.BLUE);
        c.drawRect(0, h / 2f, w / 2f, h, p);
        p.setColor(Color.YELLOW);
        c.drawRect(w / 2f, h / 2f, w, h, p);
        return b;
    }

    /** Runs the main looper for the given time (the screens post their work with delays). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    public static Crop2Activity openCrop(Bitmap photo) throws IOException {
        return openCrop(photo, Bitmap.CompressFormat.PNG);
    }

    /** Opens the launcher, the storage permissions granted as the user did on the first start. */
    public static HomeActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return start(HomeActivity.class, null);
    }

    /** Opens the launcher and picks the photo, saved in the given format, as the gallery would hand it. */
    public static Crop2Activity openCrop(Bitmap photo, Bitmap.CompressFormat format) throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(format, 100, out);
        }
        return pick(Uri.fromFile(file));
    }

    /** Opens the launcher and picks the given address, as the gallery would hand it. */
    public static Crop2Activity pick(Uri photo) {
        HomeActivity home = home();
        home.findViewById(R.id.btn_Pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        return start(Crop2Activity.class, shadowOf(home).getNextStartedActivity());
    }

    /** Done on the crop screen (in its current mode) opens the editor on the crop. */
    public static EditingActivity cropDone(Crop2Activity crop) {
        crop.findViewById(R.id.buttonDone).performClick();
        idle(5100);
        return start(EditingActivity.class, shadowOf(crop).getNextStartedActivity());
    }

    public static EditingActivity openEditor(Bitmap photo) throws IOException {
        return openEditor(photo, Bitmap.CompressFormat.PNG);
    }

    public static EditingActivity openEditor(Bitmap photo, Bitmap.CompressFormat format) throws IOException {
        return cropDone(openCrop(photo, format));
    }

    /** Taps a tool of the editor and opens the tool screen it starts for a result. */
    public static <T extends Activity> T openTool(EditingActivity editor, int toolId, Class<T> type) {
        editor.findViewById(toolId).performClick();
        idle(5100);
        pendingTool = shadowOf(editor).getNextStartedActivityForResult();
        return start(type, pendingTool.intent);
    }

    /** Hands a finished tool's result back to the editor, as the system does. */
    public static void returnTo(EditingActivity editor, Activity tool) {
        idle(1100);
        assertTrue(tool.isFinishing());
        shadowOf(editor).receiveResult(pendingTool.intent, shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        idle(100);
    }

    /** A finger drag from (x0, y0) to (x1, y1) in a few steps. */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The bitmap that an ImageView of the activity shows. */
    public static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** What the view draws, as a bitmap. */
    public static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }
}
