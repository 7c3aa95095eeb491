/* Stand-in for Media3's DefaultMediaCodecAdapterFactory (minified mh): remembers its context and mode only. */
package unnamed;

import android.content.Context;

public final class mh {
    public final Context a;
    public final int b;

    public mh(Context context, int mode) {
        this.a = context;
        this.b = mode;
    }
}
