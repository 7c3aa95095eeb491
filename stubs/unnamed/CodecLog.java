/* Stand-in for Media3's Log: writes to Android's log. */
package unnamed;

import android.util.Log;

public final class CodecLog {
    private CodecLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
