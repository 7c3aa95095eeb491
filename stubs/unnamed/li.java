/* Stand-in for Media3's DefaultTrackSelector (minified li): holds the current parameters d; c() returns them. */
package unnamed;

public final class li {
    public Object a;
    public Object b;
    // Lock object.
    public final Object c = new Object();
    public ei d = new ei(new di());
    // Spatializer state; null here, as on a device without one.
    public gi h;

    public li(Object context) {
        this.a = context;
    }

    public ei c() {
        synchronized (c) {
            return d;
        }
    }
}
