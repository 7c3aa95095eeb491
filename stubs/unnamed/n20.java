/* Stand-in for Media3's MediaItem.LocalConfiguration (minified n20): uri a, MIME type b (null unless HLS), the rest as given. */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class n20 {
    public final Uri a;
    public final String b;
    public final Object c;
    public final List d;
    public final List e;
    public final long f;

    public n20(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, List subtitles, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
        this.c = drmConfiguration;
        this.d = streamKeys;
        this.e = subtitles;
        this.f = imageDurationMs;
    }
}
