package loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A title-less dialog that shows a LoadingView.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Replaces the dialog content with the given view. */
    public void setLoadingView(LoadingView view) {
        setContentView(view);
    }
}
