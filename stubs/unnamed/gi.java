/* Stand-in for Media3's DefaultTrackSelector.SpatializerWrapperV32 (minified gi): spatializer a, handler c, listener d. */
package unnamed;

import android.media.Spatializer;
import android.os.Handler;

public final class gi {
    public Spatializer a;
    public Handler c;
    public fi d;
}
