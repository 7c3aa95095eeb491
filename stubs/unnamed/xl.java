/* Stand-in for Media3's ExoPlayerImpl.MediaSourceHolderSnapshot (minified xl): uid a, source b. */
package unnamed;

public final class xl {
    public final Object a;
    public final q5 b;

    public xl(Object uid, q5 mediaSource) {
        this.a = uid;
        this.b = mediaSource;
    }
}
