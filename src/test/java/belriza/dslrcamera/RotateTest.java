/*
 * Applies flips and slider rotation through the rotate tool and checks the picture that comes back
 * to the editor. Each apply call opens the tool on the editor's current picture. The three steps
 * in the test therefore build on one another rather than each starting from the original.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.belriza.dslrcamera.Activity.EditingActivity;
import com.belriza.dslrcamera.Activity.RotateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rotate (job 6): flips and the rotation slider turn the returned picture, trimmed of transparent margins. */
@RunWith(RobolectricTestRunner.class)
public class RotateTest {

    /**
     * Positive values are view ids to click, since Android resource ids are positive. Zero or
     * negative values set the rotation slider to their negation, so -90 means progress 90. Taps
     * run in the given order.
     */
    private static Bitmap apply(EditingActivity editor, int... taps) {
        RotateActivity tool = TestSupport.openTool(editor, R.id.iv_Rotate, RotateActivity.class);
        for (int id : taps) {
            if (id > 0) tool.findViewById(id).performClick();
            else ((SeekBar) tool.findViewById(R.id.Rotate_seek)).setProgress(-id);
        }
        tool.findViewById(R.id.rotate_Next).performClick();
        TestSupport.returnTo(editor, tool);
        Bitmap shown = TestSupport.shown(editor, R.id.iv_Original_Image);
        assertTrue(shown == EditingActivity.currentBitmap);
        return shown;
    }

    /**
     * Checks the centre of each quadrant in the order top-left, top-right, bottom-left,
     * bottom-right.
     */
    private static void assertQuadrants(Bitmap b, int... colours) {
        int w = b.getWidth(), h = b.getHeight();
        assertEquals(colours[0], b.getPixel(w / 4, h / 4));
        assertEquals(colours[1], b.getPixel(3 * w / 4, h / 4));
        assertEquals(colours[2], b.getPixel(w / 4, 3 * h / 4));
        assertEquals(colours[3], b.getPixel(3 * w / 4, 3 * h / 4));
    }

    /**
     * Returns true if any of the n pixels from (x0, y0), stepping by (dx, dy), has some opacity;
     * an edge that is fully transparent would mean a margin was left.
     */
    private static boolean opaqueIn(Bitmap b, int x0, int y0, int dx, int dy, int n) {
        for (int i = 0; i < n; i++) {
            if (Color.alpha(b.getPixel(x0 + i * dx, y0 + i * dy)) > 0) return true;
        }
        return false;
    }

    @Test
    public void flipsAndRotationTurnTheReturnedPicture() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 100));

        Bitmap h = apply(editor, R.id.lll_H_Flip);
        assertEquals(200, h.getWidth());
        assertQuadrants(h, Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);

        // The two horizontal flips cancel, so this step is a vertical flip of the already mirrored
        // picture: both axes are reversed from the start.
        Bitmap v = apply(editor, R.id.lll_H_Flip, R.id.lll_H_Flip, R.id.lll_V_Flip);
        assertQuadrants(v, Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED);

        // Applied to the picture flipped on both axes, the result is a quarter turn clockwise:
        // width and height swap to 100x200.
        Bitmap r = apply(editor, R.id.lll_Rotate, -90);
        assertEquals(100, r.getWidth());
        assertEquals(200, r.getHeight());
        assertQuadrants(r, Color.GREEN, Color.YELLOW, Color.RED, Color.BLUE);
        int w = r.getWidth(), ht = r.getHeight();
        // Every edge row and column holds an opaque pixel, so the turned picture has no
        // transparent border.
        assertTrue(opaqueIn(r, 0, 0, 1, 0, w) && opaqueIn(r, 0, ht - 1, 1, 0, w));
        assertTrue(opaqueIn(r, 0, 0, 0, 1, ht) && opaqueIn(r, w - 1, 0, 0, 1, ht));
    }
}
