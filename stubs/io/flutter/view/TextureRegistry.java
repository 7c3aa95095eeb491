/*
 * Stand-in for Flutter's TextureRegistry: only the members the player uses.
 */
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    /**
     * The lifecycle is an int here, whereas Flutter's TextureRegistry takes a SurfaceLifecycle
     * enum.
     */
    SurfaceProducer createSurfaceProducer(int lifecycle);

    interface SurfaceProducer {
        long id();

        void setCallback(Callback callback);

        Surface getSurface();

        void setSize(int width, int height);

        void release();

        interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }
    }
}
