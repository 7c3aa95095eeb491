package unnamed;

import java.util.Collections;

// While the player is not released, sends its position (ms) as an event and runs again after
// POLL_MS on the player's main-looper handler.
public final class PositionRunnable implements Runnable {
    static final long POLL_MS = 500;

    public final int kind;
    public final FlutterPlayer player;

    public PositionRunnable(int kind, FlutterPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void run() {
        if (player.released) {
            return;
        }
        player.sendEvent(Collections.singletonMap("position", player.player.getCurrentPosition()));
        player.handler.postDelayed(this, POLL_MS);
    }
}
