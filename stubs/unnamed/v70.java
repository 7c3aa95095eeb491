/* Stand-in for Media3's PlaybackException (minified v70): a message (may be null) and an error code k. */
package unnamed;

public class v70 extends Exception {
    public final int k;

    public v70(String message, int errorCode) {
        super(message);
        this.k = errorCode;
    }
}
