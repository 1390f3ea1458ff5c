package helper;

import android.app.Activity;

/** Holds the activity it serves. */
public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
