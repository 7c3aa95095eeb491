/* Stand-in for the player's queued listener calls (Media3's ListenerSet.Event lambdas): kind picks which g80 callback gets value. */
package unnamed;

public final class ListenerEvent {
    // 0 s(Integer state), 1 B(Boolean), 2 z(ko0), 3 y(v70), 4 g(fr0), 6 x(qc);
    // 5 y(release time-out error: null message, code 1003).
    public final int kind;
    public final Object value;

    public ListenerEvent(int kind) {
        this(kind, null);
    }

    public ListenerEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public void a(Object listener) {
        if (!(listener instanceof g80)) {
            return;
        }
        g80 l = (g80) listener;
        switch (kind) {
            case 0:
                l.s((Integer) value);
                break;
            case 1:
                l.B((Boolean) value);
                break;
            case 2:
                l.z((ko0) value);
                break;
            case 3:
                l.y((v70) value);
                break;
            case 4:
                l.g((fr0) value);
                break;
            case 5:
                l.y(new v70(null, 1003));
                break;
            case 6:
                l.x((qc) value);
                break;
            default:
                break;
        }
    }
}
