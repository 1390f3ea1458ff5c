/*
 * Opens the effect tool on a four-colour 200x100 picture, taps rows of its effect list and samples
 * the preview or the returned picture at the centre of each quadrant. The unedited colours in
 * QUADRANTS are the reference. Each effect is judged by how its sampled colours compare with them,
 * through channel orderings and weighted means. Next must also deliver the effected picture to the
 * editor at the same size.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belriza.dslrcamera.Activity.EditingActivity;
import com.belriza.dslrcamera.Activity.EffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Effects (job 7): the effect named on a row is the one applied, and Next returns it. */
@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    /**
     * These are the reference colours at the sample points of an unedited picture, in the order
     * quadrants returns them.
     */
    private static final int[] QUADRANTS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private EditingActivity editor;
    private EffectActivity tool;

    /**
     * Sets editor and tool; tap and every test depend on it being called first.
     */
    private void open() throws Exception {
        editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        tool = TestSupport.openTool(editor, R.id.iv_Effact, EffectActivity.class);
    }

    /** Taps row i, checks its name and returns the four quadrant colours the screen now shows. */
    private int[] tap(int i, String name) {
        AdapterView<?> list = tool.findViewById(R.id.hvEffect);
        // getChildAt(i) is the i-th laid-out row, which matches position i only while the list is
        // not scrolled.
        View row = list.getChildAt(i);
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        list.performItemClick(row, i, i);
        return quadrants(TestSupport.draw(tool.findViewById(R.id.effact_fl_Main)));
    }

    private static int[] quadrants(Bitmap b) {
        // Samples the centre of each quadrant, e.g. (50, 25), (150, 25), (50, 75) and (150, 75)
        // for 200x100, well away from the colour boundaries.
        int w = b.getWidth(), h = b.getHeight();
        return new int[]{b.getPixel(w / 4, h / 4), b.getPixel(3 * w / 4, h / 4),
                b.getPixel(w / 4, 3 * h / 4), b.getPixel(3 * w / 4, 3 * h / 4)};
    }

    /** The mean over the quadrants of r * red + g * green + b * blue. */
    private static float mean(int[] cs, float r, float g, float b) {
        float s = 0;
        for (int c : cs) {
            s += r * Color.red(c) + g * Color.green(c) + b * Color.blue(c);
        }
        return s / cs.length;
    }

    @Test
    public void greyscaleIsAppliedAndReturned() throws Exception {
        open();
        tap(1, "Greyscale");
        tool.findViewById(R.id.effact_Next).performClick();
        TestSupport.returnTo(editor, tool);

        Bitmap shown = TestSupport.shown(editor, R.id.iv_Original_Image);
        assertTrue(shown == EditingActivity.currentBitmap);
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
        // The expected grey levels are 255 times the luminance weights used below: red 0.299 gives
        // 76, green 0.587 gives 150, blue 0.114 gives 29, and yellow 0.886 gives 226. Each channel
        // may be off by 3.
        int[] grey = {76, 150, 29, 226};
        int[] got = quadrants(shown);
        for (int q = 0; q < 4; q++) {
            assertEquals(grey[q], Color.red(got[q]), 3);
            assertEquals(grey[q], Color.green(got[q]), 3);
            assertEquals(grey[q], Color.blue(got[q]), 3);
        }
    }

    @Test
    public void rowNamesMatchTheLooksApplied() throws Exception {
        open();
        for (int c : tap(2, "Sepia")) {
            assertTrue(Color.red(c) >= Color.green(c) && Color.green(c) > Color.blue(c));
        }
        // With weights 0.299, 0.587 and 0.114, the reference mean is (76.2 + 149.7 + 29.1 + 225.9)
        // / 4, about 120, so the Night samples must average below about 84.
        float lum = mean(QUADRANTS, 0.299f, 0.587f, 0.114f);
        assertTrue(mean(tap(7, "Night"), 0.299f, 0.587f, 0.114f) < 0.7f * lum);
        int[] blue = tap(9, "Blue");
        // The Blue look must raise the mean blue channel by more than 20 and lower the mean red.
        assertTrue(mean(blue, 0, 0, 1) > mean(QUADRANTS, 0, 0, 1) + 20);
        assertTrue(mean(blue, 1, 0, 0) < mean(QUADRANTS, 1, 0, 0));
        // Comparing the printed arrays gives an exact match for the Original row and a readable
        // message if it fails.
        assertEquals(java.util.Arrays.toString(QUADRANTS), java.util.Arrays.toString(tap(0, "Original")));
    }
}
