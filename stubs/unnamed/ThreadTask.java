/* Stand-in for the playback thread's "released" condition (ExoPlayerImplInternal's release wait): true once em.M is set. */
package unnamed;

import java.util.function.Supplier;

public final class ThreadTask implements Supplier<Boolean> {
    public final int kind;
    public final em a;

    public ThreadTask(int kind, em playbackThread) {
        this.kind = kind;
        this.a = playbackThread;
    }

    @Override
    public Boolean get() {
        return a.M;
    }
}
