/* Stand-in for Media3's Util: the platform level and track type names. */
package unnamed;

import android.os.Build;

public final class PlatformUtil {
    /** The platform level the player code sees; the device's own. */
    public static int SDK_INT = Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }

    public static String getTrackTypeString(int trackType) {
        switch (trackType) {
            case 1:
                return "audio";
            case 2:
                return "video";
            case 3:
                return "text";
            default:
                return "?";
        }
    }
}
