/* Stand-in for Media3's DefaultMediaSourceFactory (minified ph): c(item) wraps the item in a q5; nothing is loaded. */
package unnamed;

public final class ph {
    public final i2 a;
    public final wg b;

    public ph(i2 dataSourceFactory, wg extractorsFactory) {
        this.a = dataSourceFactory;
        this.b = extractorsFactory;
    }

    public q5 c(q20 mediaItem) {
        return new q5(mediaItem, this);
    }
}
