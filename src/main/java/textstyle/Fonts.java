/*
 * Supplies twenty typefaces, indexed 0 to 19, each from a static call that pairs a system font
 * family name with a Typeface style constant and keeps no state.
 */
package textstyle;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The twenty typefaces offered for text stickers, built from the system font families and styles.
 */
public class Fonts {

    /**
     * 0 to 3: sans-serif in normal, bold, italic and bold italic.
     */
    public static Typeface getTypeface0(Context context) { return Typeface.create("sans-serif", Typeface.NORMAL); }

    public static Typeface getTypeface1(Context context) { return Typeface.create("sans-serif", Typeface.BOLD); }

    public static Typeface getTypeface2(Context context) { return Typeface.create("sans-serif", Typeface.ITALIC); }

    public static Typeface getTypeface3(Context context) { return Typeface.create("sans-serif", Typeface.BOLD_ITALIC); }

    /**
     * 4 to 7: the same four styles for serif.
     */
    public static Typeface getTypeface4(Context context) { return Typeface.create("serif", Typeface.NORMAL); }

    public static Typeface getTypeface5(Context context) { return Typeface.create("serif", Typeface.BOLD); }

    public static Typeface getTypeface6(Context context) { return Typeface.create("serif", Typeface.ITALIC); }

    public static Typeface getTypeface7(Context context) { return Typeface.create("serif", Typeface.BOLD_ITALIC); }

    /**
     * 8 and 9: monospace, normal and bold only.
     */
    public static Typeface getTypeface8(Context context) { return Typeface.create("monospace", Typeface.NORMAL); }

    public static Typeface getTypeface9(Context context) { return Typeface.create("monospace", Typeface.BOLD); }

    /**
     * 10 to 13: condensed normal and bold, then light normal and italic.
     */
    public static Typeface getTypeface10(Context context) { return Typeface.create("sans-serif-condensed", Typeface.NORMAL); }

    public static Typeface getTypeface11(Context context) { return Typeface.create("sans-serif-condensed", Typeface.BOLD); }

    public static Typeface getTypeface12(Context context) { return Typeface.create("sans-serif-light", Typeface.NORMAL); }

    public static Typeface getTypeface13(Context context) { return Typeface.create("sans-serif-light", Typeface.ITALIC); }

    /**
     * 14 to 16: casual, then cursive normal and bold.
     */
    public static Typeface getTypeface14(Context context) { return Typeface.create("casual", Typeface.NORMAL); }

    public static Typeface getTypeface15(Context context) { return Typeface.create("cursive", Typeface.NORMAL); }

    public static Typeface getTypeface16(Context context) { return Typeface.create("cursive", Typeface.BOLD); }

    /**
     * 17 to 19: medium, serif-monospace and small caps, each in normal style.
     */
    public static Typeface getTypeface17(Context context) { return Typeface.create("sans-serif-medium", Typeface.NORMAL); }

    /**
     * Typeface.create takes the family by name; a name the device lacks gives back its default
     * family rather than failing.
     */
    public static Typeface getTypeface18(Context context) { return Typeface.create("serif-monospace", Typeface.NORMAL); }

    public static Typeface getTypeface19(Context context) { return Typeface.create("sans-serif-smallcaps", Typeface.NORMAL); }
}
