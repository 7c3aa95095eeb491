/*
 * Holds one update entry, with every field set once by the constructor.
 */
package unnamed;

import java.util.Map;

// One entry of the update manifest that passed checkForUpdate's rules.
public final class AppUpdateInfo {
    public final String channel;
    public final String versionName;
    /**
     * versionCode is a long, so codes above the int range fit.
     */
    public final long versionCode;
    public final String url;
    public final String notes;
    public final String packageName;
    public final String sha256;
    /**
     * The map reference is stored as given, so per-language notes share the caller's map.
     */
    public final Map<String, String> notesI18n;

    public AppUpdateInfo(String channel, String versionName, long versionCode, String url, String notes,
                         String packageName, String sha256, Map<String, String> notesI18n) {
        this.channel = channel;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.url = url;
        this.notes = notes;
        this.packageName = packageName;
        this.sha256 = sha256;
        this.notesI18n = notesI18n;
    }
}
