/* Stand-in for Media3's spatializer state listener (minified fi): no-op. */
package unnamed;

import android.media.Spatializer;

public final class fi implements Spatializer.OnSpatializerStateChangedListener {
    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
    }
}
