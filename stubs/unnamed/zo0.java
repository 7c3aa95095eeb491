/* Stand-in for Media3's Assertions (minified zo0): o checkState, p checkNotNull. */
package unnamed;

public final class zo0 {
    private zo0() {
    }

    public static void o(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T p(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
