package belriza.dslrcamera;

import android.graphics.Bitmap;

import com.belriza.dslrcamera.View.ColorStop;

import java.util.ArrayList;

/**
 * State shared by the screens through static fields: the picture folder, the pictures handed from
 * one screen to the next, the adjust screen's values and the share text.
 */
public class AppConfig {
    /** The app's picture folder under external storage, where the editor saves. */
    public static String folderName = "DSLR Camera";
    /** Full path of the last saved picture, read by the share screen. */
    public static String savedImagePath;
    /** The last saved picture, shown by the share screen. */
    public static Bitmap shareBitmap;
    /** The cropped starting picture: the crop screen sets it and the editor starts from it. */
    public static Bitmap sharedBitmap;
    /** AdjustActivity's temperature table, filled when the screen opens. */
    public static ArrayList<ColorStop> colorStops = new ArrayList<>();
    public static int brightnessProgress;
    public static int contrastProgress;
    public static String shareText = "My photo";
    public static String creatorName = "DSLR Camera";
}
