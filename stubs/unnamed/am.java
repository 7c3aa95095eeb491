/* Stand-in for the playback thread's "set media sources" message (minified am): holders a, shuffle order b, window c, position (us) d. */
package unnamed;

import java.util.List;

public final class am {
    public final List a;
    public final th0 b;
    public final int c;
    public final long d;

    public am(List holders, th0 shuffleOrder, int windowIndex, long positionUs) {
        this.a = holders;
        this.b = shuffleOrder;
        this.c = windowIndex;
        this.d = positionUs;
    }
}
