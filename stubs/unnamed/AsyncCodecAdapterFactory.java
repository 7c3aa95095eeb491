/* Stand-in for Media3's asynchronous MediaCodec adapter factory, for one track type. */
package unnamed;

public final class AsyncCodecAdapterFactory implements CodecAdapterFactory {
    public final int trackType;

    public AsyncCodecAdapterFactory(int trackType) {
        this.trackType = trackType;
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration configuration) {
        return new CodecAdapter(true, trackType, configuration);
    }
}
