/* Stand-in for androidx FileProvider's path strategy: an authority and its named roots. */
package androidx.core.content;

import java.util.HashMap;

public final class PathStrategy {
    public final String authority;
    /** Root name to folder. */
    @SuppressWarnings("rawtypes")
    public final HashMap roots = new HashMap();

    public PathStrategy(String authority) {
        this.authority = authority;
    }
}
