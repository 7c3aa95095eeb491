/*
 * Stand-in for the Flutter engine: it holds the messenger that routes channel names to the
 * handlers the app registers, and a texture registry whose surface producers draw into a
 * SurfaceTexture. No Dart code runs; the example and the tests call the channels as Dart would.
 */
package io.flutter.embedding.engine;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public class FlutterEngine {
    public final BinaryMessenger messenger = new BinaryMessenger();

    public final TextureRegistry textureRegistry = new TextureRegistry() {
        private final AtomicLong nextId = new AtomicLong();

        @Override
        public SurfaceProducer createSurfaceProducer(int lifecycle) {
            return new Producer(nextId.getAndIncrement());
        }
    };

    public static final class Producer implements TextureRegistry.SurfaceProducer {
        private final long id;
        private SurfaceTexture texture = new SurfaceTexture(0);
        private Surface surface = new Surface(texture);
        public Callback callback;
        public int width;
        public int height;

        Producer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            texture.setDefaultBufferSize(width, height);
        }

        @Override
        public void release() {
            if (surface != null) {
                surface.release();
                texture.release();
                surface = null;
                texture = null;
            }
        }
    }
}
