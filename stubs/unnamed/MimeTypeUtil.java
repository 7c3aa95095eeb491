/* Stand-in for Media3's MimeTypes: the track type of a MIME type (1 audio, 2 video, 3 text, -1 unknown). */
package unnamed;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip") || mimeType.equals("application/ttml+xml")) {
            return 3;
        }
        return -1;
    }
}
