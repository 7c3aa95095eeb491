/*
 * Stand-in for the shared_preferences plugin's options: the file to use, or null for the app's
 * default preferences.
 */
package io.flutter.plugins.sharedpreferences;

public final class SharedPreferencesPigeonOptions {
    public final String fileName;

    public SharedPreferencesPigeonOptions(String fileName) {
        this.fileName = fileName;
    }
}
