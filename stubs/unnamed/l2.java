/* Stand-in for Media3's analytics MediaPeriodQueueTracker (minified l2): queue b, current d, playing e, reading f, timelines g. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;

public final class l2 {
    public final hn0 a = new hn0();
    public Object b = ImmutableList.of();
    public Object d;
    public Object e;
    public Object f;
    // Period id -> timeline, rebuilt by h.
    public final HashMap<j30, q80> g = new HashMap<>();

    // The current period: the first queue entry with the player's current period uid; with no
    // match, the playing period when the queue is empty, else null.
    public static j30 d(yl player, ImmutableList queue, j30 playingPeriod, hn0 period) {
        Object uid = player.U.b.a;
        for (Object entry : queue) {
            j30 id = (j30) entry;
            if (id.a.equals(uid)) {
                return id;
            }
        }
        return queue.isEmpty() ? playingPeriod : null;
    }

    // Maps every known period id (queue, d, e, f) to the given timeline.
    public void h(q80 timeline) {
        g.clear();
        for (Object id : (ImmutableList) b) {
            g.put((j30) id, timeline);
        }
        for (Object id : new Object[] {d, e, f}) {
            if (id != null) {
                g.put((j30) id, timeline);
            }
        }
    }
}
