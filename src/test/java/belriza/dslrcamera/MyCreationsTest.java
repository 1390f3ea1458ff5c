/*
 * Tests the My Creations gallery by writing JPEGs into the app's folder, opening the screen from
 * the home screen's Creations button, and driving each row's popup menu. Rows are read through the
 * grid's adapter, and menu items are fired through the latest PopupMenu's listener. Confirmation
 * and rename dialogs are found as the latest dialogs, so each helper acts on whatever was opened
 * last. SaveShareTest.Scanner replaces MediaScannerConnection.scanFile and records which path a
 * share scanned.
 */
package belriza.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belriza.dslrcamera.Activity.My_Creation_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import belriza.dslrcamera.SplashExit7.HomeActivity;

/** My Creations: saved pictures newest first; delete after "Yes", rename, and share as an image. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveShareTest.Scanner.class)
public class MyCreationsTest {
    /**
     * This is the app's folder under external storage, where the gallery looks for saved pictures.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);

    private My_Creation_Activity screen;

    private GridView open() throws Exception {
        dir.mkdirs();
        String[] names = {"a.jpeg", "b.jpeg", "c.jpeg"};
        // These are offsets in minutes from a fixed time: b is newest, then c, then a. The
        // expected order is therefore b, c, a, whatever the write order.
        int[] minutes = {0, 2, 1};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                TestSupport.picture(40, 30).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // setLastModified takes milliseconds, so each minute adds 60 000.
            f.setLastModified(1_600_000_000_000L + minutes[i] * 60_000L);
        }
        HomeActivity home = TestSupport.home();
        home.findViewById(R.id.btn_Creations).performClick();
        // The gallery is launched from the intent the home screen started, so the test follows the
        // real navigation.
        screen = TestSupport.start(My_Creation_Activity.class, shadowOf(home).getNextStartedActivity());
        return (GridView) screen.findViewById(R.id.gridview);
    }

    private static String name(GridView grid, int row) {
        // getView with a null convertView builds a fresh row on each call, so the name reflects
        // the adapter's current list.
        return ((TextView) grid.getAdapter().getView(row, null, grid).findViewById(R.id.lltxt)).getText().toString();
    }

    private static void menu(GridView grid, int row, int item) {
        grid.getAdapter().getView(row, null, grid).findViewById(R.id.sharedata).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the chosen item, without the menu being
        // shown.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static void rename(GridView grid, int row, String to) {
        menu(grid, row, R.id.rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ren_edittext)).setText(to);
        ShadowDialog.getLatestDialog().findViewById(R.id.ren_ok).performClick();
    }

    /**
     * Confirms the latest alert dialog, then idles for 100 ms so the work that follows Yes is done
     * before anything is asserted.
     */
    private static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
    }

    @Test
    public void listsNewestFirstDeletesAfterYesAndRenames() throws Exception {
        GridView grid = open();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("b.jpeg", name(grid, 0));
        assertEquals("c.jpeg", name(grid, 1));
        assertEquals("a.jpeg", name(grid, 2));

        menu(grid, 0, R.id.delete);
        // Choosing delete on its own only asks; the file stays until Yes.
        assertTrue(new File(dir, "b.jpeg").exists());
        yes();
        assertFalse(new File(dir, "b.jpeg").exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("c.jpeg", name(grid, 0));

        // Row 1 is now a.jpeg; the new name is trimmed and keeps the .jpeg extension.
        rename(grid, 1, " trip ");
        assertFalse(new File(dir, "a.jpeg").exists());
        assertTrue(new File(dir, "trip.jpeg").exists());
        assertEquals("trip.jpeg", name(grid, 1));
    }

    @Test
    public void renameSkipsAnotherTypeAndKeepsAFileOfTheSameName() throws Exception {
        dir.mkdirs();
        // The empty d.jpg keeps the current time, which is later than the fixed times open sets,
        // so it is listed first.
        new File(dir, "d.jpg").createNewFile();
        GridView grid = open();
        assertEquals("d.jpg", name(grid, 0));
        // Renaming the .jpg row has no effect: d.jpg keeps its name.
        rename(grid, 0, "e");
        assertTrue(new File(dir, "d.jpg").exists());
        // Row 1 is b.jpeg. Renaming it to the existing name a is refused, so neither file is
        // replaced and all four rows remain.
        rename(grid, 1, "a");
        assertTrue(new File(dir, "b.jpeg").exists());
        assertEquals(4, grid.getAdapter().getCount());
    }

    @Test
    public void shareAfterYesSendsAnImage() throws Exception {
        GridView grid = open();
        menu(grid, 0, R.id.share);
        // Share first asks for confirmation, and nothing is started before Yes.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // scanned is a static list shared with SaveShareTest, so it is emptied before the step
        // under test.
        SaveShareTest.Scanner.scanned.clear();
        yes();
        assertEquals(new File(dir, "b.jpeg").getPath(), SaveShareTest.Scanner.scanned.get(0));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is the content Uri the scanner reported, not a file Uri.
        assertEquals(SaveShareTest.Scanner.URI, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
