/*
 * Checks that the editor's Next writes the picture to the app folder as a JPEG, has it scanned and
 * opens the share screen. It also checks that sharing from that screen sends the file as an image.
 * The Scanner shadow replaces MediaScannerConnection.scanFile for this class and for
 * MyCreationsTest. It records paths in a static list and answers at once with a fixed content Uri,
 * which the tests then expect as the shared stream.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.belriza.dslrcamera.Activity.EditingActivity;
import com.belriza.dslrcamera.Activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** Save and share: the editor's Next saves a JPEG, scans it and opens the share screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveShareTest.Scanner.class)
public class SaveShareTest {

    /** A media scanner that reports each scanned path back with a content Uri, as the system does. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * This list is static so tests can read and clear it. Nothing clears it between tests, so
         * each test clears it before the step it checks.
         */
        static final List<String> scanned = new ArrayList<>();
        static final Uri URI = Uri.parse("content://media/external/images/media/9");

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener listener) {
            // Only the first path is recorded and reported.
            scanned.add(paths[0]);
            // The listener runs before scanFile returns, so code waiting on the scan carries on in
            // the same call.
            listener.onScanCompleted(paths[0], URI);
        }
    }

    /**
     * JPEG is lossy, so each channel may differ by up to 39; the failure message shows the actual
     * colour in hex.
     */
    static void near(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    /**
     * listFiles returns null when the folder does not exist, so callers rely on Next having
     * created it.
     */
    private static File[] saved() {
        return new File(Environment.getExternalStorageDirectory(), AppConfig.folderName).listFiles();
    }

    /**
     * Next is clicked and 1100 ms are let pass, then the share screen is started from the intent
     * the editor started.
     */
    private static ShareActivity next(EditingActivity editor) {
        editor.findViewById(R.id.editing_Next).performClick();
        TestSupport.idle(1100);
        return TestSupport.start(ShareActivity.class, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void nextSavesTrimmedJpegAndOpensShareScreen() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        View container = editor.findViewById(R.id.fl_Image_Container);
        // The image container is larger than the picture, so a saved size of 200x100 shows that
        // the file is trimmed to the picture and not to the container.
        assertTrue(container.getWidth() > 200 && container.getHeight() > 100);
        ShareActivity share = next(editor);
        File[] files = saved();
        // One Next is expected to produce exactly one file.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpeg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(200, jpeg.getWidth());
        assertEquals(100, jpeg.getHeight());
        near(Color.RED, jpeg.getPixel(50, 25));
        near(Color.GREEN, jpeg.getPixel(150, 25));
        near(Color.BLUE, jpeg.getPixel(50, 75));
        near(Color.YELLOW, jpeg.getPixel(150, 75));
        Bitmap shown = TestSupport.shown(share, R.id.iv_Share_Image);
        // The share screen shows AppConfig.shareBitmap itself, not a copy.
        assertSame(AppConfig.shareBitmap, shown);
        near(Color.YELLOW, shown.getPixel(150, 75));
    }

    @Test
    public void savedFileIsScannedAndSharedAsImage() throws Exception {
        ShareActivity share = next(TestSupport.openEditor(TestSupport.picture(200, 100)));
        File file = saved()[0];
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The first broadcast asks for a scan of the saved file by its file Uri.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(file), broadcasts.get(0).getData());

        Scanner.scanned.clear();
        share.findViewById(R.id.btn_Share).performClick();
        // Sharing scans the same file again and sends the Uri that this scan returned.
        assertEquals(file.getPath(), Scanner.scanned.get(0));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Scanner.URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
