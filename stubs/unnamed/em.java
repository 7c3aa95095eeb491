/* Stand-in for Media3's ExoPlayerImplInternal (minified em): no thread; messages sent to it are recorded by its handler s. */
package unnamed;

import android.os.Looper;

import java.util.function.Supplier;

public final class em {
    // Released flag.
    public boolean M;
    // The "playback thread" looper: the main looper here.
    public final Looper u = Looper.getMainLooper();
    public final dm0 s = new dm0();
    // Release timeout (ms).
    public final long F = 500;

    // Stands in for waiting until the condition holds: a recorded release message (7) counts as
    // handled, so M is set; no real waiting happens.
    public synchronized void n0(Supplier<Boolean> condition, long timeoutMs) {
        if (s.whats.contains(7)) {
            M = true;
        }
        condition.get();
    }
}
