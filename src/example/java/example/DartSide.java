package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.shashati.shashati.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;

import unnamed.CallResult;

/**
 * Plays the Dart side of the app under Robolectric: starts MainActivity, calls methods on its
 * channels through the Flutter engine stand-in's messenger, waits for each reply (running the
 * main looper meanwhile) and listens to event channels.
 */
public final class DartSide {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final BinaryMessenger messenger = activity.getFlutterEngine().messenger;

    /** One reply: a value, an error code, or notImplemented. */
    public static final class Reply implements CallResult {
        public volatile boolean done;
        public Object value;
        public String errorCode;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }

        @Override
        public String toString() {
            return notImplemented ? "notImplemented" : errorCode != null ? "error " + errorCode : String.valueOf(value);
        }
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        messenger.invokeMethod(channel, method, arguments, reply);
        long deadline = System.currentTimeMillis() + 30_000;
        while (!reply.done) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("No reply to " + channel + " " + method);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return reply;
    }

    /** Listens to an event channel; the returned list fills as events arrive on the main looper. */
    public List<Object> listen(String channel) {
        List<Object> events = new CopyOnWriteArrayList<>();
        if (!messenger.listen(channel, events::add)) {
            throw new AssertionError("Nothing serves " + channel);
        }
        return events;
    }
}
