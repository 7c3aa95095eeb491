package unnamed;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.view.TextureRegistry;

// What a FlutterPlayer is built from: the texture registry for its surface and the engine whose
// messenger carries its event channel.
public final class PlayerBuilderParams {
    public final TextureRegistry textureRegistry;
    public final FlutterEngine binding;

    public PlayerBuilderParams(TextureRegistry textureRegistry, FlutterEngine binding) {
        this.textureRegistry = textureRegistry;
        this.binding = binding;
    }
}
