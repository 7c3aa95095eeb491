/*
 * Picks which SharedPreferences file to open from the plugin options.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

// Opens the SharedPreferences file that the plugin options name, or the app's default one.
public final class SharedPreferencesHelper {
    public final Context context;

    public SharedPreferencesHelper(Context context) {
        this.context = context;
    }

    /**
     * This method is static and takes the helper as its argument. A null fileName selects the
     * default preferences of the helper's context, and any other name opens that file in
     * MODE_PRIVATE. The options argument itself must not be null.
     */
    public static SharedPreferences getSharedPreferences(SharedPreferencesHelper helper, SharedPreferencesPigeonOptions options) {
        if (options.fileName == null) {
            return PreferenceManager.getDefaultSharedPreferences(helper.context);
        }
        return helper.context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE);
    }
}
