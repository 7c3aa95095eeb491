/* Stand-in for Media3's MediaCodecAdapter.Factory: makes the adapter for one codec configuration. */
package unnamed;

import java.io.IOException;

public interface CodecAdapterFactory {
    CodecAdapter createAdapter(CodecConfiguration configuration) throws IOException;
}
