/* Stand-in for Media3's Util (minified lq0): SDK level a, device string e, H = ms to us. */
package unnamed;

import android.os.Build;

public final class lq0 {
    public static final int a = Build.VERSION.SDK_INT;
    public static final String e = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a;

    private lq0() {
    }

    // Milliseconds to microseconds; TIME_UNSET and TIME_END_OF_SOURCE pass through.
    public static long H(long timeMs) {
        if (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) {
            return timeMs;
        }
        return timeMs * 1000;
    }
}
