/* Stand-in for Media3's TrackSelectionParameters (minified ei): disabled track types q and overrides p, frozen from a di. */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ei {
    public final Map<zn0, eo0> p;
    public final Set<Integer> q;

    public ei(di builder) {
        this.p = Collections.unmodifiableMap(new HashMap<>(builder.p));
        this.q = Collections.unmodifiableSet(new HashSet<>(builder.q));
    }
}
