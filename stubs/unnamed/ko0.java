/* Stand-in for Media3's Tracks (minified ko0): the list a of track group infos. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ko0 {
    public static final ko0 EMPTY = new ko0(ImmutableList.of());

    public final ImmutableList<jo0> a;

    public ko0(List<jo0> groups) {
        this.a = ImmutableList.copyOf(groups);
    }
}
