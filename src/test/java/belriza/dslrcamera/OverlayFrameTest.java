/*
 * Applies an overlay or a frame to a four-colour 200x100 picture through its tool screen, then
 * checks the picture returned to the editor. open starts the editor and the tool, tap chooses a
 * grid item, and next confirms and returns. next also asserts that the result is the editor's
 * current bitmap at the original size, so open must come first and next last.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.AdapterView;

import com.belriza.dslrcamera.Activity.EditingActivity;
import com.belriza.dslrcamera.Activity.FrameActivity;
import com.belriza.dslrcamera.Activity.OverLayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Overlay and Frame (jobs 10, 11): the chosen overlay or frame is in the returned picture. */
@RunWith(RobolectricTestRunner.class)
public class OverlayFrameTest {
    private EditingActivity editor;
    /**
     * Held as a plain Activity so one set of helpers serves both tools.
     */
    private Activity tool;

    private void open(int toolId, Class<? extends Activity> type) throws Exception {
        editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        tool = TestSupport.openTool(editor, toolId, type);
    }

    private void tap(int listId, int i) {
        AdapterView<?> list = tool.findViewById(listId);
        // Position i is clicked with the i-th laid-out child, which assumes the grid is not
        // scrolled.
        list.performItemClick(list.getChildAt(i), i, i);
    }

    private Bitmap next(int nextId) {
        tool.findViewById(nextId).performClick();
        TestSupport.returnTo(editor, tool);
        Bitmap shown = TestSupport.shown(editor, R.id.iv_Original_Image);
        assertTrue(shown == EditingActivity.currentBitmap);
        assertEquals(200, shown.getWidth());
        assertEquals(100, shown.getHeight());
        return shown;
    }

    @Test
    public void multiplyOverlayDarkensOnlyWhereItsTextureIs() throws Exception {
        open(R.id.iv_OverLay, OverLayActivity.class);
        tap(R.id.grid_Overlay, 3);
        // Item 3 switches the static blend mode to multiply before anything is applied.
        assertEquals(PorterDuff.Mode.MULTIPLY, OverLayActivity.blendMode);
        Bitmap b = next(R.id.overlay_Next);
        Bitmap picture = TestSupport.picture(200, 100);
        // Samples every 8th pixel from (2, 2); with multiply, no channel may come out brighter
        // than in the plain picture.
        for (int y = 2; y < 100; y += 8) {
            for (int x = 2; x < 200; x += 8) {
                int p = picture.getPixel(x, y), c = b.getPixel(x, y);
                assertTrue(Color.red(c) <= Color.red(p) && Color.green(c) <= Color.green(p) && Color.blue(c) <= Color.blue(p));
            }
        }
        // Inside the yellow quadrant the texture darkens the pixel to the checked red and green
        // values, each within 3.
        int c = b.getPixel(150, 75);
        assertEquals(0xfb, Color.red(c), 3);
        assertEquals(0x8c, Color.green(c), 3);
        // The top corners keep their exact colours, so the overlay leaves the picture alone where
        // it has no texture.
        assertEquals(Color.RED, b.getPixel(5, 5));
        assertEquals(Color.GREEN, b.getPixel(195, 5));
    }

    @Test
    public void noneOverlayLeavesThePicture() throws Exception {
        open(R.id.iv_OverLay, OverLayActivity.class);
        tap(R.id.grid_Overlay, 3);
        // Choosing item 0 after item 3 must cancel the earlier choice, so the result equals a
        // fresh picture pixel for pixel.
        tap(R.id.grid_Overlay, 0);
        assertTrue(next(R.id.overlay_Next).sameAs(TestSupport.picture(200, 100)));
    }

    @Test
    public void frameBorderIsOnTheEdgeAndThePictureInside() throws Exception {
        open(R.id.iv_Frame, FrameActivity.class);
        tap(R.id.grid_Frame, 1);
        Bitmap b = next(R.id.frame_Next);
        int border = 0xffe53935;
        // Points a few pixels in from the top, left and right edges carry the border colour, while
        // each quadrant centre keeps its own colour.
        assertEquals(border, b.getPixel(150, 3));
        assertEquals(border, b.getPixel(3, 75));
        assertEquals(border, b.getPixel(196, 50));
        assertEquals(Color.RED, b.getPixel(50, 25));
        assertEquals(Color.GREEN, b.getPixel(150, 25));
        assertEquals(Color.BLUE, b.getPixel(50, 75));
        assertEquals(Color.YELLOW, b.getPixel(150, 75));
    }
}
