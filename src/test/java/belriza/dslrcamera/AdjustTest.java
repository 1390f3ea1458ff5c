/*
 * Robolectric tests of the Adjust screen. Each test opens the editor on a quadrant-coloured
 * picture, opens the Adjust tool and moves SeekBars. Colours are read from the drawn preview or,
 * after Next, from EditingActivity.currentBitmap. set draws the preview after every change, so
 * each assertion sees only the bars set so far; bars go back to the values the tests treat as
 * neutral before another is moved.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.SeekBar;

import com.belriza.dslrcamera.Activity.AdjustActivity;
import com.belriza.dslrcamera.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adjust: the sliders change the returned picture; the temperature table lookup. */
@RunWith(RobolectricTestRunner.class)
public class AdjustTest {
    /** Sets a slider and returns the red, green, blue and yellow quadrants as the screen shows them. */
    private static int[] set(AdjustActivity adjust, int bar, int progress) {
        ((SeekBar) adjust.findViewById(bar)).setProgress(progress);
        return quadrants(TestSupport.draw(adjust.findViewById(R.id.adjust_fl_Main)));
    }

    /** The middles of a 200x200 picture's quadrants: red, green, blue and yellow. */
    private static int[] quadrants(Bitmap b) {
        int[] c = new int[4];
        for (int i = 0; i < 4; i++) {
            // i%2 picks the column and i/2 the row: 0 gives (50,50), 1 gives (150,50), 2 gives
            // (50,150) and 3 gives (150,150), the middle of each 100-pixel quadrant.
            c[i] = b.getPixel(50 + 100 * (i % 2), 50 + 100 * (i / 2));
        }
        return c;
    }

    private static void near(int r, int g, int b, int actual, int tol) {
        // Checks each channel within tol; alpha is not compared, and the hex value is the failure
        // message.
        assertTrue(Integer.toHexString(actual), Math.abs(r - Color.red(actual)) <= tol
                && Math.abs(g - Color.green(actual)) <= tol && Math.abs(b - Color.blue(actual)) <= tol);
    }

    private static AdjustActivity open() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 200));
        return TestSupport.openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
    }

    private static int spread(int c) {
        // Red minus green, used as how far the red quadrant stands from grey.
        return Color.red(c) - Color.green(c);
    }

    @Test
    public void slidersChangeTheReturnedPicture() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 200));
        AdjustActivity adjust = TestSupport.openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        set(adjust, R.id.huebar, 405);
        set(adjust, R.id.lightbar, 250);
        set(adjust, R.id.tempbar, 75);
        adjust.findViewById(R.id.adjust_Next).performClick();
        TestSupport.returnTo(editor, adjust);
        Bitmap b = EditingActivity.currentBitmap;
        assertEquals(200, b.getWidth());
        assertEquals(200, b.getHeight());
        // Combined hue, lightness and temperature at the red quadrant's middle; the stack holds
        // two entries after the one applied tool.
        near(50, 135, 114, b.getPixel(50, 50), 8);
        assertEquals(2, EditingActivity.undoStack.size());
    }

    @Test
    public void untouchedPictureComesBackTheSameAndContrastSpreadsTones() throws Exception {
        Bitmap photo = TestSupport.picture(200, 200);
        // Blends a half-transparent grey over the quadrants, so the colours start short of their
        // extremes and contrast has room to spread them.
        new Canvas(photo).drawColor(0x80808080);
        EditingActivity editor = TestSupport.openEditor(photo);
        AdjustActivity adjust = TestSupport.openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        int[] q = set(adjust, R.id.contbar, 50);
        near(224, 32, 32, q[0], 3);
        set(adjust, R.id.contbar, 0);
        set(adjust, R.id.huebar, 300);
        set(adjust, R.id.huebar, 225);
        // Contrast 0 and hue 225 must leave the picture as it was, within 1 per channel, even
        // after the hue bar was moved away and back.
        adjust.findViewById(R.id.adjust_Next).performClick();
        TestSupport.returnTo(editor, adjust);
        int[] before = quadrants(photo), after = quadrants(EditingActivity.currentBitmap);
        for (int i = 0; i < 4; i++) {
            near(Color.red(before[i]), Color.green(before[i]), Color.blue(before[i]), after[i], 1);
        }
    }

    @Test
    public void hueAndVibranceGiveSensibleColours() throws Exception {
        AdjustActivity adjust = open();
        near(0, 107, 107, set(adjust, R.id.huebar, 405)[0], 8);
        near(238, 7, 0, set(adjust, R.id.huebar, 235)[0], 12);
        set(adjust, R.id.huebar, 225);
        // At hue 225, vibrance 0 and 10 both keep the pure quadrant colours within 6.
        for (int vibrance : new int[] {0, 10}) {
            int[] q = set(adjust, R.id.Vibrancebar, vibrance);
            near(255, 0, 0, q[0], 6);
            near(0, 255, 0, q[1], 6);
            near(0, 0, 255, q[2], 6);
            near(255, 255, 0, q[3], 6);
        }
        // Vibrance is still 10 from the loop, so more is taken at vibrance 10 and plain at 0, both
        // at saturation 100; vibrance must widen the spread, but by under 40.
        int more = spread(set(adjust, R.id.satbar, 100)[0]);
        int plain = spread(set(adjust, R.id.Vibrancebar, 0)[0]);
        assertTrue(plain + " " + more, more > plain && more < plain + 40);
    }

    @Test
    public void lightnessAndRgbBarsMoveTheirChannels() throws Exception {
        AdjustActivity adjust = open();
        int[] q = set(adjust, R.id.lightbar, 300);
        near(255, 100, 100, q[0], 6);
        near(100, 100, 255, q[2], 6);
        near(150, 0, 0, set(adjust, R.id.lightbar, 100)[0], 6);
        set(adjust, R.id.lightbar, 200);
        q = set(adjust, R.id.redbar, 400);
        near(255, 0, 0, q[0], 6);
        near(145, 250, 0, q[1], 6);
        near(98, 0, 0, set(adjust, R.id.redbar, 100)[0], 6);
        set(adjust, R.id.redbar, 255);
        q = set(adjust, R.id.bluebar, 300);
        near(250, 0, 45, q[0], 6);
        near(0, 0, 255, q[2], 6);
    }

    @Test
    public void temperatureReadsTheFirstWhiteAndLastStopOnEveryOpening() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 200));
        AdjustActivity adjust = TestSupport.openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        int[][] q = new int[3][];
        // Temperature at 0, 50 and 100: 50 leaves the quadrants pure, while the two ends shift
        // them in opposite directions.
        for (int i = 0; i < 3; i++) {
            q[i] = set(adjust, R.id.tempbar, 50 * i);
        }
        near(161, 0, 0, q[0][0], 2);
        near(0, 183, 0, q[0][1], 2);
        near(0, 0, 255, q[0][2], 2);
        near(255, 0, 0, q[1][0], 2);
        near(0, 255, 0, q[1][1], 2);
        near(255, 0, 0, q[2][0], 2);
        near(0, 161, 0, q[2][1], 2);
        near(0, 0, 72, q[2][2], 2);
        // Back closes the tool; the reopened screen must give the same three results, so the
        // lookup does not depend on being the first opening.
        adjust.findViewById(R.id.adjust_Back).performClick();
        adjust = TestSupport.openTool(editor, R.id.iv_Adjust, AdjustActivity.class);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(q[i], set(adjust, R.id.tempbar, 50 * i));
        }
    }
}
