/* Stand-in for Media3's synchronous MediaCodec adapter factory. */
package unnamed;

public final class SyncCodecAdapterFactory implements CodecAdapterFactory {
    @Override
    public CodecAdapter createAdapter(CodecConfiguration configuration) {
        return new CodecAdapter(false, MimeTypeUtil.getTrackType(((TrackFormat) configuration.format).sampleMimeType), configuration);
    }
}
