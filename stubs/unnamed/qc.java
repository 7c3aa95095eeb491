/* Stand-in for Media3's CueGroup (minified qc): the list a of cues. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class qc {
    public final ImmutableList<pc> a;

    public qc(List<pc> cues) {
        this.a = ImmutableList.copyOf(cues);
    }
}
