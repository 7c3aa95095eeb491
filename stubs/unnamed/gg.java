/* Stand-in for Media3's DefaultBandwidthMeter (minified gg): its event dispatcher b holds registrations k. */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class gg {
    public static final class Dispatcher {
        public final CopyOnWriteArrayList<k5> k = new CopyOnWriteArrayList<>();
    }

    public final Dispatcher b = new Dispatcher();
}
