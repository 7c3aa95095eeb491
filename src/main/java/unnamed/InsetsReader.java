package unnamed;

import android.app.Activity;

// Reads the current window insets of an activity (API 30+).
public final class InsetsReader {
    public static final InsetsReader INSTANCE = new InsetsReader();

    public WindowInsetsSnapshot read(Activity activity) {
        return new WindowInsetsSnapshot(activity.getWindowManager().getCurrentWindowMetrics().getWindowInsets());
    }
}
