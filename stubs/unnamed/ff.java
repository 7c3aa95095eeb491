/* Stand-in for Media3's Log (minified ff): F logs at info level. */
package unnamed;

import android.util.Log;

public final class ff {
    private ff() {
    }

    public static void F(String tag, String message) {
        Log.i(tag, message);
    }
}
