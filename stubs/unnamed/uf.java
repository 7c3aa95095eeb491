/* Stand-in for Media3's DefaultAnalyticsCollector (minified uf): queue tracker n, player q, handler r. */
package unnamed;

public final class uf {
    public final l2 n = new l2();
    public yl q;
    public final dm0 r = new dm0();
    // Set by ReleaseTask (posted on r when the player is released).
    public boolean released;

    public uf(yl player) {
        this.q = player;
    }
}
