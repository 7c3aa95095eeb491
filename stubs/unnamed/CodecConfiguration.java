/* Stand-in for Media3's MediaCodecAdapter.Configuration: the format the codec is made for. */
package unnamed;

public final class CodecConfiguration {
    public final Object format;

    public CodecConfiguration(Object format) {
        this.format = format;
    }
}
