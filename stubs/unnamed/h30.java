/* Stand-in for the analytics collector's player listener (minified h30): the collector c. */
package unnamed;

public final class h30 {
    public final uf c;

    public h30(uf collector) {
        this.c = collector;
    }
}
