/* Stand-in for Media3's DefaultRenderersFactory (minified v3): context a, flag b, codec adapter factory c. */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

public final class v3 {
    public Context a;
    public boolean b;
    public MediaCodecAdapter.Factory c;
}
