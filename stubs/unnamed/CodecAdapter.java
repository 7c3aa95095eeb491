/*
 * Stand-in for Media3's MediaCodecAdapter: records how it was made (asynchronous or not, for which
 * track type and configuration). It decodes nothing.
 */
package unnamed;

public final class CodecAdapter {
    public final boolean asynchronous;
    public final int trackType;
    public final CodecConfiguration configuration;

    public CodecAdapter(boolean asynchronous, int trackType, CodecConfiguration configuration) {
        this.asynchronous = asynchronous;
        this.trackType = trackType;
        this.configuration = configuration;
    }
}
