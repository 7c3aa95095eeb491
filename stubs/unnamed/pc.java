/* Stand-in for Media3's Cue (minified pc): its text a (may be null). */
package unnamed;

public final class pc {
    public final CharSequence a;

    public pc(CharSequence text) {
        this.a = text;
    }
}
