/*
 * Each test opens the editor on a 200 by 160 four-quadrant picture and checks the result in pixels
 * or child views. The first test drives the text dialog from an empty Done through size, font,
 * texture, gradient and colour, then saves the picture. The other two add stickers from the grid
 * dialog and check what the sticker draws, which sticker a touch reaches, and that a touch on the
 * corner handle removes it. The helpers pickSticker, near and count are shared by the tests, and
 * near's tolerance of 23 per channel absorbs resampling and anti-aliasing.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belriza.dslrcamera.Activity.EditingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sticker.StickerView;

/** Text (empty text refused, styled text becomes a sticker) and Stickers (pick, delete, touch layering). */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    @Test
    public void emptyTextIsRefusedAndStyledTextBecomesStickerOnSavedPicture() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 160));
        ViewGroup container = editor.findViewById(R.id.fl_Image_Container);
        // The child count is taken first, so a new sticker shows up as one more child at index
        // children.
        int children = container.getChildCount();
        editor.findViewById(R.id.iv_Text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.ET_text);
        View styling = dialog.findViewById(R.id.setdata);

        // Done on empty input only sets the error; the styling panel and close button stay hidden
        // until text is accepted.
        dialog.findViewById(R.id.ed_done).performClick();
        assertEquals("Please Enter Text", input.getError().toString());
        assertEquals(View.GONE, styling.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dailog_close).getVisibility());

        input.setText("Hi");
        dialog.findViewById(R.id.ed_done).performClick();
        TextView text = dialog.findViewById(R.id.TV_Text);
        assertEquals(View.VISIBLE, styling.getVisibility());
        assertEquals("Hi", text.getText().toString());
        TestSupport.idle(100);

        ((SeekBar) dialog.findViewById(R.id.size)).setProgress(60);
        // Progress maps straight to pixel size: 60 gives a text size of 60 within half a pixel.
        assertEquals(60f, text.getTextSize(), 0.5f);
        RecyclerView fonts = dialog.findViewById(R.id.hlvfont);
        // The view holder only exists after the list has laid out, which the idle just before
        // allows.
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(text.getTypeface().isBold());
        TestSupport.idle(100);
        ViewGroup textures = dialog.findViewById(R.id.hlvTexture);
        View texture = textures.getChildAt(1);
        // The tap lands at the centre of the second texture, with x measured from its left edge
        // inside the row.
        tap(textures, texture.getLeft() + texture.getWidth() / 2f, texture.getHeight() / 2f);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        dialog.findViewById(R.id.btn).performClick();
        // The btn button replaces the texture shader with a gradient.
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);

        dialog.findViewById(R.id.colorpic).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), bars);
        // The expected colour below means bar 1 sets red to 0 and bar 2 sets green to 220, while
        // blue stays at 255.
        assertEquals(4, bars.size());
        bars.get(1).setProgress(0);
        bars.get(2).setProgress(220);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        int cyan = Color.rgb(0, 220, 255);
        assertEquals(cyan, text.getCurrentTextColor());
        // Picking a plain colour also removes the shader, so the colour is what gets drawn.
        assertNull(text.getPaint().getShader());

        dialog.findViewById(R.id.dailog_close).performClick();
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
        // Closing the dialog adds the styled text as a StickerView on top of the existing
        // children.
        assertEquals(children + 1, container.getChildCount());
        assertTrue(container.getChildAt(children) instanceof StickerView);
        // Next renders the container into AppConfig.shareBitmap after about a second. More than
        // 100 cyan pixels show that the text is in it, and more than 1000 red pixels show that the
        // photo's red quadrant is still there.
        editor.findViewById(R.id.editing_Next).performClick();
        TestSupport.idle(1100);
        Bitmap saved = AppConfig.shareBitmap;
        assertTrue(count(saved, cyan) > 100);
        assertTrue(count(saved, Color.RED) > 1000);
    }

    @Test
    public void pickedStickerIsShownInEditModeAndItsDeleteHandleRemovesIt() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 160));
        ViewGroup container = editor.findViewById(R.id.fl_Image_Container);
        int children = container.getChildCount();
        Bitmap q1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.q1);
        // Grid position 0 is the q1 drawable, placed centred in the container at its own size.
        StickerView sticker = pickSticker(editor, 0);
        assertEquals(children + 1, container.getChildCount());

        Bitmap shown = TestSupport.draw(container);
        // For example, a container 400 wide with q1 100 wide gives left = (400 - 100) / 2 = 150.
        float left = (container.getWidth() - q1.getWidth()) / 2f;
        float top = (container.getHeight() - q1.getHeight()) / 2f;
        int opaque = 0;
        int same = 0;
        // A 2-pixel border is skipped so edge anti-aliasing doesn't count, and only fully opaque
        // source pixels are compared.
        for (int y = 2; y < q1.getHeight() - 2; y++) {
            for (int x = 2; x < q1.getWidth() - 2; x++) {
                if (Color.alpha(q1.getPixel(x, y)) == 255) {
                    opaque++;
                    if (near(shown.getPixel(Math.round(left + x), Math.round(top + y)), q1.getPixel(x, y))) same++;
                }
            }
        }
        assertTrue(opaque > 100);
        assertTrue(same > opaque * 0.9);
        // Drawn alone, the sticker paints a near-red edit-mode mark 8 pixels left of its picture's
        // top-left corner.
        assertTrue(near(TestSupport.draw(sticker).getPixel(Math.round(left - 8), Math.round(top)), Color.RED));

        // A touch down on the picture's top-left corner hits the delete handle and detaches the
        // sticker.
        TestSupport.touch(container, MotionEvent.ACTION_DOWN, left, top);
        assertEquals(children, container.getChildCount());
        assertNull(sticker.getParent());
    }

    @Test
    public void touchOutsideStickerPictureFallsThroughAndTouchedStickerTakesEdit() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 160));
        ViewGroup container = editor.findViewById(R.id.fl_Image_Container);
        StickerView first = pickSticker(editor, 0);
        StickerView second = pickSticker(editor, 1);
        float cx = container.getWidth() / 2f;
        float cy = container.getHeight() / 2f;
        // The touch at (5, 5) is outside the second sticker's picture, so it is not consumed and
        // can reach views below.
        assertFalse(touchDown(second, 5, 5));
        assertTrue(touchDown(second, cx, cy));

        // Dragging the top sticker 100 px right leaves only the first sticker under the centre, so
        // the tap that follows selects it.
        TestSupport.drag(container, cx, cy, cx + 100, cy);
        TestSupport.idle(100);
        TestSupport.touch(container, MotionEvent.ACTION_DOWN, cx, cy);
        TestSupport.touch(container, MotionEvent.ACTION_UP, cx, cy);
        TestSupport.idle(100);
        Bitmap q1 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.q1);
        Bitmap q2 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.q2);
        float left = cx - q1.getWidth() / 2f;
        float top = cy - q1.getHeight() / 2f;
        // The first sticker now shows its red edit mark, while the moved second sticker's mark
        // position is transparent, so it has left edit mode.
        assertTrue(near(TestSupport.draw(first).getPixel(Math.round(left - 8), Math.round(top)), Color.RED));
        int x2 = Math.round(cx + 100 - q2.getWidth() / 2f - 8);
        assertEquals(0, Color.alpha(TestSupport.draw(second).getPixel(x2, Math.round(cy - q2.getHeight() / 2f))));

        // Only the sticker in edit mode reacts to its corner handle: the first one goes, the
        // second stays.
        TestSupport.touch(container, MotionEvent.ACTION_DOWN, left, top);
        assertNull(first.getParent());
        assertSame(container, second.getParent());
    }

    private static StickerView pickSticker(EditingActivity editor, int position) {
        ViewGroup container = editor.findViewById(R.id.fl_Image_Container);
        editor.findViewById(R.id.iv_Sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.idle(100);
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        // The grid child only exists once the idle above has let the grid lay out.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        assertFalse(dialog.isShowing());
        TestSupport.idle(100);
        // A new sticker is appended, so the last child is the one just picked.
        return (StickerView) container.getChildAt(container.getChildCount() - 1);
    }

    private static boolean touchDown(View view, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        // The return value tells whether the view consumed the down event.
        return view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, x, y);
        TestSupport.touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Depth-first in child order, so list indices follow the layout tree.
     */
    private static void collect(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), bars);
        }
    }

    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 24 && Math.abs(Color.green(a) - Color.green(b)) < 24
                && Math.abs(Color.blue(a) - Color.blue(b)) < 24 && Math.abs(Color.alpha(a) - Color.alpha(b)) < 24;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (near(b.getPixel(x, y), color)) n++;
            }
        }
        return n;
    }
}
