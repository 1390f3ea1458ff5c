/*
 * Robolectric tests of the Blur screen on a quadrant-coloured picture saved as JPEG, so colours
 * are compared within 24 per channel. Each click is followed by 100 ms of idling so the tool can
 * redraw. The tests move through the brush, pixelate, radial and linear tabs and read pixels from
 * the drawn views or overlay bitmaps. The final check is on the picture EditingActivity holds
 * after Done.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belriza.dslrcamera.Activity.BlurActivity;
import com.belriza.dslrcamera.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blur: the brush, pixelate and radial/linear focus tabs, their blur types, compare and Done. */
@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    private static void near(int expected, int actual) {
        // Each channel must be within 24; alpha is ignored.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 25
                && Math.abs(Color.green(expected) - Color.green(actual)) < 25
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 25);
    }

    private static void click(BlurActivity blur, int id) {
        blur.findViewById(id).performClick();
        TestSupport.idle(100);
    }

    /** The radial overlay's pixel left of the picture's middle, outside the focus. */
    private static int outside(BlurActivity blur) {
        // (3, 97) lies in the red top-left quadrant three rows above the blue one, so any blur
        // that mixes rows brings blue in.
        return TestSupport.shown(blur, R.id.overlay_image).getPixel(3, 97);
    }

    @Test
    public void brushPixelateFocusAndDoneReturnTheBlurredPicture() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 200), Bitmap.CompressFormat.JPEG);
        BlurActivity blur = TestSupport.openTool(editor, R.id.iv_Blur, BlurActivity.class);
        View brush = blur.findViewById(R.id.blur_fl_Main);
        // A stroke along y 30 across the red/green edge at x 100: at x 99 the red drops and green
        // appears, while blue at (97, 130) stays untouched.
        TestSupport.drag(brush, 60, 30, 140, 30);
        Bitmap b = TestSupport.draw(brush);
        assertTrue(Color.red(b.getPixel(99, 30)) < 230 && Color.green(b.getPixel(99, 30)) > 25);
        near(Color.BLUE, b.getPixel(97, 130));

        click(blur, R.id.iv_Pixalblur);
        ((SeekBar) blur.findViewById(R.id.pixelate_seek_Pixel_Size)).setProgress(99);
        View pixelate = blur.findViewById(R.id.pixelate_fl_Main);
        TestSupport.drag(pixelate, 60, 50, 140, 50);
        b = TestSupport.draw(pixelate);
        near(Color.RED, b.getPixel(85, 50));
        near(Color.GREEN, b.getPixel(115, 50));
        assertEquals(b.getPixel(96, 50), b.getPixel(103, 50));
        near(Color.BLUE, b.getPixel(97, 150));

        click(blur, R.id.iv_Redialblur);
        click(blur, R.id.imag_blur_glassrine);
        View focus = blur.findViewById(R.id.complete_image);
        b = TestSupport.draw(focus);
        // Radial glass blur: the middle at (96, 94) stays sharp red, while the far left edge picks
        // up blue.
        near(Color.RED, b.getPixel(96, 94));
        assertTrue(Color.blue(b.getPixel(3, 97)) > 40);

        click(blur, R.id.iv_Linraerblur);
        b = TestSupport.draw(focus);
        // Linear focus keeps the band through the middle sharp at (40, 97), while near the top at
        // (97, 5) green from the next quadrant bleeds in.
        near(Color.RED, b.getPixel(40, 97));
        assertTrue(Color.green(b.getPixel(97, 5)) > 40);

        blur.findViewById(R.id.buttonDone).performClick();
        TestSupport.returnTo(editor, blur);
        b = EditingActivity.currentBitmap;
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        // The returned picture keeps the linear result at the full 200x200 size.
        near(Color.RED, b.getPixel(40, 97));
        assertTrue(Color.green(b.getPixel(97, 5)) > 40);
        assertEquals(2, EditingActivity.undoStack.size());
    }

    @Test
    public void radialTypesWorkFromTheFirstOpeningAndLineBlurFollowsTheFinger() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 200), Bitmap.CompressFormat.JPEG);
        BlurActivity blur = TestSupport.openTool(editor, R.id.iv_Blur, BlurActivity.class);
        for (int id : new int[] {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5}) {
            assertNotNull(TestSupport.shown(blur, id));
        }
        click(blur, R.id.iv_Redialblur);
        ImageView overlay = blur.findViewById(R.id.overlay_image);
        // After a tap at (150, 150) the overlay must be nearly transparent at that point, while
        // the left edge is still blurred.
        TestSupport.touch(overlay, MotionEvent.ACTION_DOWN, 150, 150);
        TestSupport.touch(overlay, MotionEvent.ACTION_UP, 150, 150);
        TestSupport.idle(100);
        Bitmap b = TestSupport.shown(blur, R.id.overlay_image);
        assertTrue(Color.alpha(b.getPixel(150, 150)) < 20);
        assertTrue(Color.blue(b.getPixel(20, 95)) > 40);

        click(blur, R.id.imag_blur_glassrine);
        click(blur, R.id.imag_blur_box);
        // Box blurs the blue below into the red; Pixel's blocks stay red.
        assertTrue(Color.blue(outside(blur)) > 40);
        click(blur, R.id.imag_blur_pixl);
        near(Color.RED, outside(blur));
        click(blur, R.id.imag_blur_simple);
        assertTrue(Color.blue(outside(blur)) > 40);
        click(blur, R.id.iv_back);
        assertTrue(blur.isFinishing());

        blur = TestSupport.openTool(editor, R.id.iv_Blur, BlurActivity.class);
        // The last type picked, simple, is stored as "yes" under "simple", and the reopened screen
        // blurs straight away.
        assertEquals("yes", blur.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getString("simple", null));
        assertTrue(Color.blue(outside(blur)) > 40);
        assertNotNull(TestSupport.shown(blur, R.id.img3));
    }

    @Test
    public void compareButtonsAreShownAndHoldingOneShowsTheStartPicture() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 200), Bitmap.CompressFormat.JPEG);
        BlurActivity blur = TestSupport.openTool(editor, R.id.iv_Blur, BlurActivity.class);
        // Each row holds the tab to open, its compare button and the image shown while the button
        // is held.
        int[][] tabs = {{R.id.iv_Simpleblur, R.id.blur_iv_Compare, R.id.blur_iv_CompareImage},
                {R.id.iv_Pixalblur, R.id.pixelate_iv_Compare, R.id.pixelate_iv_CompareImage},
                {R.id.iv_Redialblur, R.id.radial_iv_Compare, R.id.radial_iv_CompareImage}};
        for (int[] tab : tabs) {
            click(blur, tab[0]);
            View button = blur.findViewById(tab[1]);
            View image = blur.findViewById(tab[2]);
            assertTrue(button.isShown());
            TestSupport.touch(button, MotionEvent.ACTION_DOWN, 5, 5);
            assertTrue(image.isShown());
            // While the button is held, the image shows the unblurred start picture: (3, 97) is
            // plain red again.
            near(Color.RED, TestSupport.shown(blur, tab[2]).getPixel(3, 97));
            TestSupport.touch(button, MotionEvent.ACTION_UP, 5, 5);
            assertEquals(View.GONE, image.getVisibility());
        }
    }
}
