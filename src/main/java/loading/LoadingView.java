/*
 * Builds a horizontal row of an endlessly spinning progress bar followed by a text line, centred
 * vertically. setMessage changes only that text, which starts empty.
 */
package loading;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Content of the loading dialog: a spinning progress bar with a message beside it.
 */
public class LoadingView extends LinearLayout {

    private TextView message;

    public LoadingView(Context context) {
        super(context);
        // Sixteen density-independent pixels turned into real pixels, e.g. 32 on a density-2
        // screen; the same gap pads the row and separates the text from the spinner.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        addView(progress);
        message = new TextView(context);
        message.setPadding(pad, 0, 0, 0);
        addView(message);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
