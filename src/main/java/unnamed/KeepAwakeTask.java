/*
 * Turns keep-screen-on for the activity's window on or off, depending on the flag captured at
 * construction.
 */
package unnamed;

import android.view.WindowManager;

import com.shashati.shashati.MainActivity;

// Sets or clears FLAG_KEEP_SCREEN_ON on the activity's window; runs on the UI thread.
public final class KeepAwakeTask implements Runnable {
    public final boolean keepAwake;
    public final MainActivity activity;

    public KeepAwakeTask(boolean keepAwake, MainActivity activity) {
        this.keepAwake = keepAwake;
        this.activity = activity;
    }

    /**
     * Window flags must be changed on the UI thread, so this task is posted there rather than run
     * from the background executor.
     */
    @Override
    public void run() {
        if (keepAwake) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
