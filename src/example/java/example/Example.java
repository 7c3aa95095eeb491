/*
 * Drives the app's three channels in the order a user's app would and prints each reply. The
 * update calls run while the local update service is open. The check call must come first, because
 * it sets the activity's updateInfo, and the update file path used for the registered archive info
 * comes from that field. Signatures are set on both the installed package and the APK archive
 * info, so the two carry the same signer. The media3 calls listen on the player's event channel
 * before setSource, so the player's events are collected from the start.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApkInstaller;
import updateservice.UpdateService;

/**
 * The Dart side's part of the app, as a user's app would drive it: starts MainActivity under
 * Robolectric and the update-service stand-in on 127.0.0.1, calls each channel and prints what
 * comes back. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * The runner builds a new instance for each test, so each run starts its own activity and
     * engine.
     */
    final DartSide dart = new DartSide();

    /**
     * Returns reply.value, which is null for an error or notImplemented reply; the printed form
     * comes from Reply.toString.
     */
    Object show(String channel, String method, Object arguments) {
        DartSide.Reply reply = dart.call(channel, method, arguments);
        System.out.println(channel + " " + method + " " + arguments + " -> " + reply);
        return reply.value;
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call prints the activity
     * started since the previous call, or null if none was started.
     */
    void showStartedActivity() {
        Intent intent = shadowOf(dart.activity.getApplication()).getNextStartedActivity();
        System.out.println("  started: " + (intent == null ? null : intent.getAction() + " " + intent.getData()));
    }

    @Test
    public void run() throws Exception {
        PackageManager pm = dart.activity.getPackageManager();
        File updateApk = new File("target/update.apk");
        // The host's part: the signatures Android reads from the installed app and from the update.
        Signature signer = new Signature("308201a2");
        // The shadow's mutable package info is what the package manager reports for this package,
        // so the installed app now carries the single signer.
        shadowOf(pm).getInternalMutablePackageInfo(dart.activity.getPackageName()).signatures = new Signature[]{signer};
        // Makes canRequestPackageInstalls report true for the install step.
        shadowOf(pm).setCanRequestPackageInstalls(true);

        // try-with-resources closes the service once the update calls are done and before the
        // device calls start.
        try (UpdateService service = new UpdateService(dart.activity, updateApk)) {
            String update = "shashati/update";
            show(update, "permissionText", Map.of("language", "fr"));
            show(update, "check", Map.of("base", service.baseUrl(), "testHttpHost", "127.0.0.1"));
            // The archive info is read from the APK, given the same signer and registered under
            // the path that ApkInstaller.getUpdateFile gives for the update that check found.
            PackageInfo apk = pm.getPackageArchiveInfo(updateApk.getPath(), 0);
            apk.signatures = new Signature[]{signer};
            shadowOf(pm).setPackageArchiveInfo(new ApkInstaller(dart.activity, 0).getUpdateFile(dart.activity.updateInfo).getAbsolutePath(), apk);
            // Asks for the English text of the HASH failure code.
            show(update, "message", Map.of("language", "en", "code", "HASH"));
            show(update, "download", null);
            show(update, "install", null);
            showStartedActivity();
        }

        String device = "shashati/device";
        show(device, "keepAwake", true);
        show(device, "hardware", null);
        // The started VIEW intent is printed by the next line.
        show(device, "openExternal", Map.of("package", "com.example.player", "url", "https://media.example/a.mp4", "title", "A"));
        showStartedActivity();
        show(device, "androidId", null);

        String media3 = "shashati/media3";
        // create replies with the texture id, and the player's event channel is named media3 + "/"
        // + id.
        Object id = show(media3, "create", null);
        List<Object> events = dart.listen(media3 + "/" + id);
        // The .m3u8 URL is detected as HLS, and the .mp4 on the next line is not.
        show(media3, "setSource", Map.of("id", id, "url", "https://media.example/live/index.m3u8?t=1", "userAgent", "Example"));
        show(media3, "setSource", Map.of("id", id, "url", "https://media.example/a.mp4", "userAgent", "Example"));
        show(media3, "selectTrack", Map.of("id", id, "selection", "0:0", "type", 3));
        // The selection "no" disables the track type instead of picking a track.
        show(media3, "selectTrack", Map.of("id", id, "selection", "no", "type", 3));
        // Advancing the clock one second runs delayed main-looper work, such as the position poll
        // every 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(media3, "release", Map.of("id", id));
        // Drains the work posted around release before the collected events are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("events on " + media3 + "/" + id + ": " + events);
    }
}
