/* Stand-in for Media3's Player.Listener (minified g80): the callbacks FlutterPlayer overrides, all no-ops by default. */
package unnamed;

public interface g80 {
    // isPlaying / playWhenReady changed (the stand-in player calls it when playWhenReady changes).
    default void B(boolean playing) {
    }

    // Video size changed.
    default void g(fr0 videoSize) {
    }

    // Playback state changed (1 idle, 2 buffering, 3 ready, 4 ended).
    default void s(int playbackState) {
    }

    // Cues changed.
    default void x(qc cues) {
    }

    // Player error.
    default void y(v70 error) {
    }

    // Current tracks changed.
    default void z(ko0 tracks) {
    }
}
