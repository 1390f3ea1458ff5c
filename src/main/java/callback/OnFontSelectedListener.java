package callback;

/**
 * Told which entry of the font list was tapped.
 */
public interface OnFontSelectedListener {

    void onFontSelected(int position);
}
