/*
 * Drives the crop screen and the editor it opens under Robolectric, checking the size and pixels
 * of the picture the editor ends up showing. Each test builds a picture with TestSupport.picture
 * and opens Crop2Activity on it. It then taps a mode or rotation button or drags on the crop view,
 * and finishes with TestSupport.cropDone, whose returned editor is read through shown. The
 * assertions rely on red, green, blue and yellow quadrants at top-left, top-right, bottom-left and
 * bottom-right, so corner and boundary pixels show which region was kept and how it was turned.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.belriza.dslrcamera.Activity.Crop2Activity;
import com.belriza.dslrcamera.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Crop: crop modes, dragging the frame, fitting to the screen, rotation and the circle crop. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    /**
     * Reads the bitmap on the main image view and also requires it to be the very object in
     * EditingActivity.currentBitmap, so each check covers both the view and the editor's static
     * current picture.
     */
    private static Bitmap shown(EditingActivity editor) {
        Bitmap b = TestSupport.shown(editor, R.id.iv_Original_Image);
        assertSame(EditingActivity.currentBitmap, b);
        return b;
    }

    /**
     * Checks the four corner pixels in the order top-left, top-right, bottom-left, bottom-right;
     * colours needs at least four entries, and 0 means a fully transparent pixel.
     */
    private static void corners(Bitmap b, int... colours) {
        int w = b.getWidth() - 1, h = b.getHeight() - 1;
        assertEquals(colours[0], b.getPixel(0, 0));
        assertEquals(colours[1], b.getPixel(w, 0));
        assertEquals(colours[2], b.getPixel(0, h));
        assertEquals(colours[3], b.getPixel(w, h));
    }

    @Test
    public void squareModeOpensEditorOnCentreCrop() throws Exception {
        Crop2Activity crop = TestSupport.openCrop(TestSupport.picture(300, 200));
        crop.findViewById(R.id.button1_1).performClick();
        Bitmap b = shown(TestSupport.cropDone(crop));
        // Square mode on 300x200 keeps the full height, so the crop is 200x200 taken from x
        // 50..249 in the centre.
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        corners(b, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // The picture's colour boundary at x 150 falls at x 100 in the crop, so x 99 is still red
        // and x 101 is green.
        assertEquals(Color.RED, b.getPixel(99, 50));
        assertEquals(Color.GREEN, b.getPixel(101, 50));
    }

    @Test
    public void aPictureThatCannotBeOpenedClosesTheScreen() throws Exception {
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone");
        Crop2Activity crop = TestSupport.pick(Uri.fromFile(gone));
        // A file that does not exist must finish the screen rather than leave it open with nothing
        // to crop.
        assertTrue(crop.isFinishing());
        // A picked photo whose read permission was lost.
        Uri revoked = Uri.parse("content://media/external/images/media/1");
        // The shadow resolver throws on opening this Uri, and the screen must respond by finishing
        // as well.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(revoked, () -> {
            throw new SecurityException("Permission Denial");
        });
        assertTrue(TestSupport.pick(revoked).isFinishing());
    }

    @Test
    public void draggingMovesTheFrameAndACornerResizesItAtItsRatio() throws Exception {
        Crop2Activity crop = TestSupport.openCrop(TestSupport.picture(296, 200));
        crop.findViewById(R.id.button1_1).performClick();
        View view = crop.findViewById(R.id.cropImageView);
        // The 320x350 view shows the picture unscaled at (12, 75); the 200x200 frame is at x 48.
        assertEquals(320, view.getWidth());
        TestSupport.drag(view, 160, 175, 260, 175); // stops at the right edge: x 96..296
        TestSupport.drag(view, 108, 75, 208, 115); // top-left corner by (100, 40): square to y 40
        Bitmap b = shown(TestSupport.cropDone(crop)); // x 136..296, y 40..200
        assertEquals(160, b.getWidth());
        assertEquals(160, b.getHeight());
        corners(b, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // The point (148, 100) where the quadrants meet sits at (148 - 136, 100 - 40) = (12, 60)
        // in the crop, so the pixels on either side of it tell the colours apart.
        assertEquals(Color.RED, b.getPixel(11, 59));
        assertEquals(Color.GREEN, b.getPixel(12, 59));
        assertEquals(Color.BLUE, b.getPixel(11, 60));
    }

    @Test
    public void largerPicturesShrinkToScreenKeepingAspect() throws Exception {
        Bitmap wide = shown(TestSupport.openEditor(TestSupport.picture(640, 400)));
        // 640x400 is halved to fit the 320-wide screen, keeping its 16:10 shape.
        assertEquals(320, wide.getWidth());
        assertEquals(200, wide.getHeight());
        corners(wide, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // Taller than the screen and, at the screen's height, still wider than it.
        Bitmap tall = shown(TestSupport.openEditor(TestSupport.picture(1000, 1100)));
        assertEquals(320, tall.getWidth());
        // In integer arithmetic 320 * 470 / 427 = 150400 / 427 = 352.
        assertEquals(320 * 470 / 427, tall.getHeight());
        corners(tall, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    }

    @Test
    public void rotateRightTurnsThePicture() throws Exception {
        Crop2Activity crop = TestSupport.openCrop(TestSupport.picture(300, 200));
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap b = shown(TestSupport.cropDone(crop));
        // Turning right makes 300x200 into 200x300, moving the bottom-left blue to the top-left
        // and the top-left red to the top-right.
        assertEquals(200, b.getWidth());
        assertEquals(300, b.getHeight());
        corners(b, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN);
    }

    @Test
    public void circleCropIsTransparentOutsideTheCircle() throws Exception {
        Crop2Activity crop = TestSupport.openCrop(TestSupport.picture(300, 200));
        crop.findViewById(R.id.buttonCircle).performClick();
        Bitmap b = shown(TestSupport.cropDone(crop));
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        // The circle fills the 200x200 square, so all four corners lie outside it and read 0,
        // fully transparent.
        corners(b, 0, 0, 0, 0);
        assertEquals(255, Color.alpha(b.getPixel(100, 100)));
        // (60, 60) and (140, 140) are about 57 pixels from the centre, inside the radius of 100,
        // so they keep the picture's colours.
        assertEquals(Color.RED, b.getPixel(60, 60));
        assertEquals(Color.YELLOW, b.getPixel(140, 140));
    }
}
