/*
 * Exercises the editor's undo and redo history, its empty-history Snackbars and the
 * hold-to-compare view. Edits are made through flip, which round-trips through the rotate tool.
 * The tests then read EditingActivity.undoStack, redoStack and currentBitmap, which are static and
 * so are shared by the editor and these assertions. The undo stack holds the starting picture plus
 * one entry per tool result, so one edit gives a size of 2; undo moves the top entry to the redo
 * stack, and a new edit empties it.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belriza.dslrcamera.Activity.EditingActivity;
import com.belriza.dslrcamera.Activity.RotateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editor: tool results on the undo history, undo and redo, their Snackbars and hold-to-compare. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Searches the view tree depth first for a shown TextView whose text equals text exactly; this
     * is how a Snackbar's message is found without a handle to the Snackbar.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the rotate tool from the editor, taps one flip control, confirms with Next and hands
     * the result back to the editor, which adds one entry to the undo history.
     */
    private static void flip(EditingActivity editor, int flip) {
        RotateActivity rotate = TestSupport.openTool(editor, R.id.iv_Rotate, RotateActivity.class);
        rotate.findViewById(flip).performClick();
        rotate.findViewById(R.id.rotate_Next).performClick();
        TestSupport.returnTo(editor, rotate);
    }

    @Test
    public void toolResultIsUndoneRedoneAndComparedWithStart() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        // Kept before any edit, so later steps can check that the very same bitmap object comes
        // back, not just equal pixels.
        Bitmap start = AppConfig.sharedBitmap;
        flip(editor, R.id.lll_H_Flip);
        Bitmap flipped = TestSupport.shown(editor, R.id.iv_Original_Image);
        assertEquals(2, EditingActivity.undoStack.size());
        // A horizontal flip moves green into the top-left quadrant and red into the top-right.
        assertEquals(Color.GREEN, flipped.getPixel(flipped.getWidth() / 4, flipped.getHeight() / 4));
        assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() * 3 / 4, flipped.getHeight() / 4));

        View compare = editor.findViewById(R.id.iv_Compare);
        View compareImage = editor.findViewById(R.id.iv_CompareImage);
        // Pressing compare shows the starting picture over the edit, and releasing hides it again;
        // the down and up events must be sent in that order.
        TestSupport.touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.VISIBLE, compareImage.getVisibility());
        assertSame(start, TestSupport.shown(editor, R.id.iv_CompareImage));
        TestSupport.touch(compare, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, compareImage.getVisibility());

        // Undo brings back the start bitmap object and puts the flipped one on the redo stack.
        editor.findViewById(R.id.undo).performClick();
        assertSame(start, TestSupport.shown(editor, R.id.iv_Original_Image));
        assertSame(start, EditingActivity.currentBitmap);
        assertEquals(Color.RED, start.getPixel(0, 0));
        assertEquals(1, EditingActivity.redoStack.size());
        editor.findViewById(R.id.redo).performClick();
        // Redo restores the same flipped object, so the history keeps bitmaps rather than
        // computing them again.
        assertSame(flipped, TestSupport.shown(editor, R.id.iv_Original_Image));
        assertEquals(2, EditingActivity.undoStack.size());
        assertEquals(0, EditingActivity.redoStack.size());
    }

    @Test
    public void aNewEditAfterUndoEndsTheRedo() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        flip(editor, R.id.lll_H_Flip);
        editor.findViewById(R.id.undo).performClick();
        // A vertical flip made after the undo clears the redo stack, so the redo that follows has
        // nothing to bring back.
        flip(editor, R.id.lll_V_Flip);
        editor.findViewById(R.id.redo).performClick();
        Bitmap flipped = TestSupport.shown(editor, R.id.iv_Original_Image);
        // A vertical flip of the unflipped start puts blue at the top-left, which shows the
        // picture is the new edit and not the undone horizontal flip.
        assertEquals(Color.BLUE, flipped.getPixel(flipped.getWidth() / 4, flipped.getHeight() / 4));
        assertEquals(0, EditingActivity.redoStack.size());
        assertEquals(2, EditingActivity.undoStack.size());
    }

    @Test
    public void undoAndRedoWithNothingLeftShowSnackbars() throws Exception {
        EditingActivity editor = TestSupport.openEditor(TestSupport.picture(200, 100));
        View decor = editor.getWindow().getDecorView();
        assertFalse(hasText(decor, "No Task to undo"));
        editor.findViewById(R.id.undo).performClick();
        TestSupport.idle(100);
        assertTrue(hasText(decor, "No Task to undo"));
        // Undo with only the start picture leaves the history as it was: one entry, and that entry
        // is the shared picture itself.
        assertEquals(1, EditingActivity.undoStack.size());
        assertSame(AppConfig.sharedBitmap, EditingActivity.undoStack.get(0));
        assertSame(AppConfig.sharedBitmap, TestSupport.shown(editor, R.id.iv_Original_Image));
        assertEquals(0, EditingActivity.redoStack.size());
        editor.findViewById(R.id.redo).performClick();
        TestSupport.idle(100);
        assertTrue(hasText(decor, "No Task to redo"));
        assertEquals(1, EditingActivity.undoStack.size());
    }
}
