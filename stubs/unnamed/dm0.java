/* Stand-in for Media3's HandlerWrapper (minified dm0): records every message sent (whats/objs) instead of handling it. */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public final class dm0 {
    public final ArrayList<Integer> whats = new ArrayList<>();
    public final ArrayList<Object> objs = new ArrayList<>();

    // Messages dispatched to this handler (synchronously, by cm0.b) are recorded.
    public final Handler a = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            whats.add(msg.what);
            objs.add(msg.obj);
        }
    };

    public static cm0 b() {
        return new cm0();
    }

    public cm0 a(int what, Object obj) {
        cm0 message = b();
        message.a = a.obtainMessage(what, obj);
        return message;
    }

    public void e(int what) {
        a.dispatchMessage(a.obtainMessage(what));
    }

    // Posted to the main looper.
    public boolean c(Runnable runnable) {
        return a.post(runnable);
    }
}
