/*
 * Stand-in for Media3's AsynchronousMediaCodecAdapter.Factory, which can't be named outside its
 * package: hands on to Media3's default factory with asynchronous adapters forced, which takes
 * the same track type from the configuration's format.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import java.io.IOException;

public final class AsyncCodecAdapterFactory implements MediaCodecAdapter.Factory {
    public AsyncCodecAdapterFactory(int trackType) {
    }

    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws IOException {
        return new DefaultMediaCodecAdapterFactory().forceEnableAsynchronous().createAdapter(configuration);
    }
}
