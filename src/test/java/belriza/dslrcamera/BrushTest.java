/*
 * Robolectric tests for Brighten and Darken, sharing one script on a 200x100 picture with red,
 * green, blue and yellow quadrants. The script draws a stroke along y 25 on red and one along y 75
 * on blue, then switches to erase, repeats the blue stroke and presses Next. The red stroke must
 * remain, while the erased blue and the unstroked right half come back exact.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.belriza.dslrcamera.Activity.BrightenActivity;
import com.belriza.dslrcamera.Activity.DarkenActivity;
import com.belriza.dslrcamera.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Brighten and Darken (jobs 8, 9): a stroke changes the returned picture where drawn; erase takes it back. */
@RunWith(RobolectricTestRunner.class)
public class BrushTest {

    /** Strokes across the red and the blue quadrant, erases the blue one, and returns the result. */
    private static Bitmap strokeAndErase(int toolId, Class<? extends Activity> type, int viewId, int eraseId, int nextId)
            throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        Activity tool = TestSupport.openTool(editor, toolId, type);
        TestSupport.drag(tool.findViewById(viewId), 20, 25, 80, 25);
        TestSupport.drag(tool.findViewById(viewId), 20, 75, 80, 75);
        tool.findViewById(eraseId).performClick();
        TestSupport.drag(tool.findViewById(viewId), 20, 75, 80, 75);
        tool.findViewById(nextId).performClick();
        TestSupport.returnTo(editor, tool);
        Bitmap shown = TestSupport.shown(editor, R.id.iv_Original_Image);
        // Same object, not an equal copy: the editor shows the very bitmap it holds as current.
        assertTrue(shown == EditingActivity.currentBitmap);
        assertEquals(200, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(50, 75));
        // x 20 is where each stroke starts, so the start point is covered too.
        assertEquals(Color.BLUE, shown.getPixel(20, 75));
        assertEquals(Color.GREEN, shown.getPixel(150, 25));
        assertEquals(Color.YELLOW, shown.getPixel(150, 75));
        return shown;
    }

    private static void assertRgb(int r, int g, int b, int c) {
        // Tolerance is 3 per channel; alpha is not checked.
        assertEquals(r, Color.red(c), 3);
        assertEquals(g, Color.green(c), 3);
        assertEquals(b, Color.blue(c), 3);
    }

    @Test
    public void brightenStrokeLightensAndEraseTakesItBack() throws Exception {
        Bitmap b = strokeAndErase(R.id.iv_Brighten, BrightenActivity.class, R.id.brighten_Imageview,
                R.id.brighten_ll_Erase, R.id.brighten_Next);
        // Brightened red keeps full red and lifts green and blue to about 102.
        assertRgb(255, 102, 102, b.getPixel(50, 25));
        assertRgb(255, 102, 102, b.getPixel(20, 25));
    }

    @Test
    public void darkenStrokeDarkensAndEraseTakesItBack() throws Exception {
        Bitmap b = strokeAndErase(R.id.iv_Darken, DarkenActivity.class, R.id.darken_Imageview,
                R.id.darken_ll_Erase, R.id.darken_Next);
        // Darkened red drops to about 153, with green and blue at 0.
        assertRgb(153, 0, 0, b.getPixel(50, 25));
        assertRgb(153, 0, 0, b.getPixel(20, 25));
    }
}
