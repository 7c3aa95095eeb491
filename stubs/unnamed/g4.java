/* Stand-in for Media3's AudioFocusManager (minified g4): always grants playback; d is the focus state. */
package unnamed;

public final class g4 {
    // Player control listener; cleared on release.
    public Object c = new Object();
    // 0 no focus, 1 focused (set by c when playWhenReady is true).
    public int d;

    // Abandons focus.
    public void a() {
        d = 0;
    }

    public void b(int focusState) {
        d = focusState;
    }

    // Returns the player command: always 1 (play when ready); -1 would mean "do not play".
    public int c(int playbackState, boolean playWhenReady) {
        if (playWhenReady && playbackState != 1) {
            d = 1;
        }
        return 1;
    }
}
