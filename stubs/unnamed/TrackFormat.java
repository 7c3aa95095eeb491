/* Stand-in for Media3's Format: only the sample MIME type. */
package unnamed;

public final class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
