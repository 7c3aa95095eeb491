/* Stand-in for Media3's DefaultDataSource.Factory (minified i2): context a and upstream HTTP factory b. */
package unnamed;

import android.content.Context;

public final class i2 {
    public final Context a;
    public final bh b;

    public i2(Context context, bh upstream) {
        this.a = context;
        this.b = upstream;
    }
}
