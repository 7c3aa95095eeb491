/* Stand-in for Media3's ExoPlayer.Builder (minified nl): context a, renderers options b, buildCalled flag q. */
package unnamed;

import android.content.Context;

public final class nl {
    public final Context a;
    public final v3 b;
    public boolean q;

    public nl(Context context, v3 renderersFactory) {
        this.a = context;
        this.b = renderersFactory;
    }
}
