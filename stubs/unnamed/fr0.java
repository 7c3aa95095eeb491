/* Stand-in for Media3's VideoSize (minified fr0): width a, height b, pixel width/height ratio c. */
package unnamed;

public final class fr0 {
    public final int a;
    public final int b;
    public final float c;

    public fr0(int width, int height, float pixelRatio) {
        this.a = width;
        this.b = height;
        this.c = pixelRatio;
    }
}
