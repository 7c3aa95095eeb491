/* Stand-in for Media3's ListenerSet.ListenerHolder (minified hz): listener a, event flags b, pending-iteration c, released d. */
package unnamed;

import java.util.HashSet;

public final class hz {
    // Event ids received since the last iteration-finished call; b() snapshots and resets them.
    public static final class Flags {
        public HashSet<Integer> a = new HashSet<>();

        public HashSet<Integer> b() {
            HashSet<Integer> flags = a;
            a = new HashSet<>();
            return flags;
        }
    }

    public final Object a;
    public Flags b = new Flags();
    public boolean c;
    public boolean d;

    public hz(Object listener) {
        this.a = listener;
    }

    // Delivers the event unless released.
    public void invoke(int eventId, ListenerEvent event) {
        if (d) {
            return;
        }
        if (eventId != -1) {
            b.a.add(eventId);
        }
        c = true;
        event.a(a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof hz && ((hz) o).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
