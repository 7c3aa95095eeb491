package unnamed;

import io.flutter.view.TextureRegistry;

// Hands the texture's surface to the player when it becomes available, and takes it away when the
// engine cleans it up.
public final class SurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final FlutterPlayer player;

    public SurfaceCallback(int kind, FlutterPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onSurfaceAvailable() {
        player.player.t(player.surfaceProducer.getSurface());
    }

    @Override
    public void onSurfaceCleanup() {
        player.player.t(null);
    }
}
