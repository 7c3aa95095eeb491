/* Stand-in for Media3's MediaItem.LiveConfiguration (minified m20): built from an l20. */
package unnamed;

public final class m20 {
    public final l20 a;

    public m20(l20 builder) {
        this.a = builder;
    }
}
