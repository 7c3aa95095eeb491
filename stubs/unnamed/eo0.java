/* Stand-in for Media3's TrackSelectionOverride (minified eo0): group a and the chosen track indices b. */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class eo0 {
    public final zn0 a;
    public final ImmutableList<Integer> b;

    public eo0(zn0 group, int trackIndex) {
        this.a = group;
        this.b = ImmutableList.of(trackIndex);
    }
}
