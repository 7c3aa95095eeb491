/* Stand-in for a bandwidth meter listener registration (minified k5): listener b, released flag c. */
package unnamed;

public final class k5 {
    public final Object b;
    public boolean c;

    public k5(Object listener) {
        this.b = listener;
    }
}
