package unnamed;

import android.content.Context;

import com.shashati.shashati.MainActivity;

import java.util.Collections;

// Runs an update step off the main thread and replies on the activity's main handler: mode 0
// downloads and verifies the APK ({"ok": true}), mode 1 starts the installer (true when it opened).
// A failure replies {"error": code}.
public final class UpdateTask implements Runnable {
    public final Context context;
    public final AppUpdateInfo update;
    public final MainActivity activity;
    public final CallResult result;
    public final int mode;

    public UpdateTask(Context context, AppUpdateInfo update, MainActivity activity, CallResult result, int mode) {
        this.context = context;
        this.update = update;
        this.activity = activity;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        Object reply;
        try {
            ApkInstaller installer = new ApkInstaller(context, 0);
            if (mode == 0) {
                installer.install(update, percent -> { });
                reply = Collections.singletonMap("ok", Boolean.TRUE);
            } else {
                reply = installer.startInstall(update);
            }
        } catch (Exception e) {
            reply = Collections.singletonMap("error", UpdateText.errorCode(e));
        }
        Object answer = reply;
        activity.handler.post(() -> result.success(answer));
    }
}
