/* Stand-in for Media3's PlaylistTimeline (minified q80): one window (and period) per entry of list e; d is the window count. */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class q80 {
    public static final q80 EMPTY = new q80(new ArrayList<>(), new th0(new int[0], new java.util.Random()));

    public final int d;
    public final List<xl> e;
    public final th0 f;

    public q80(List<xl> holders, th0 shuffleOrder) {
        this.e = new ArrayList<>(holders);
        this.d = e.size();
        this.f = shuffleOrder;
    }

    public boolean p() {
        return d == 0;
    }

    // First window index, -1 when empty; with shuffle the first of the shuffle order.
    public int a(boolean shuffleModeEnabled) {
        if (p()) {
            return -1;
        }
        return shuffleModeEnabled ? f.b[0] : 0;
    }
}
