/* Stand-in for Media3's MediaPeriodId (minified j30): period uid a, window sequence b; equal when both match. */
package unnamed;

import java.util.Objects;

public final class j30 {
    public final Object a;
    public final long b;

    public j30(Object periodUid) {
        this(periodUid, -1);
    }

    public j30(Object periodUid, long windowSequenceNumber) {
        this.a = periodUid;
        this.b = windowSequenceNumber;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof j30 && ((j30) o).a.equals(a) && ((j30) o).b == b;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }
}
