package unnamed;

import java.util.Collections;

// Work posted to the main handler: kind 7 answers a call with {"error": code} for the failure it
// carries, kind 8 hands a player event to the event sink that listens, if any.
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((CallResult) first).success(Collections.singletonMap("error", UpdateText.errorCode((Throwable) second)));
            return;
        }
        EventSink sink = ((FlutterPlayer) first).eventSink;
        if (sink != null) {
            sink.success(second);
        }
    }
}
