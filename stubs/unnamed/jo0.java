/* Stand-in for Media3's Tracks.Group (minified jo0): length a, group b, per-track support d (4 = handled) and selected e. */
package unnamed;

public final class jo0 {
    public final int a;
    public final zn0 b;
    public final int[] d;
    public final boolean[] e;

    public jo0(zn0 group, int[] support, boolean[] selected) {
        this.a = group.d.length;
        this.b = group;
        this.d = support;
        this.e = selected;
    }
}
