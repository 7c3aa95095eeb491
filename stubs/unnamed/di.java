/* Stand-in for Media3's TrackSelectionParameters.Builder (minified di): overrides p and disabled track types q. */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class di {
    public final HashMap<zn0, eo0> p = new HashMap<>();
    public final HashSet<Integer> q = new HashSet<>();

    public di() {
    }

    public di(ei parameters) {
        p.putAll(parameters.p);
        q.addAll(parameters.q);
    }

    // Clears the overrides whose group has the given track type.
    public di a(int trackType) {
        Iterator<zn0> it = p.keySet().iterator();
        while (it.hasNext()) {
            if (it.next().c == trackType) {
                it.remove();
            }
        }
        return this;
    }

    // Marks the track type disabled or enabled.
    public di c(int trackType, boolean disabled) {
        if (disabled) {
            q.add(trackType);
        } else {
            q.remove(trackType);
        }
        return this;
    }
}
