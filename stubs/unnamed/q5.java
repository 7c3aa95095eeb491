/* Stand-in for Media3's MediaSource (minified q5): the media item a and the factory b that made it. */
package unnamed;

public final class q5 {
    public final q20 a;
    public final ph b;

    public q5(q20 mediaItem, ph factory) {
        this.a = mediaItem;
        this.b = factory;
    }
}
