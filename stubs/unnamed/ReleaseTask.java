/* Stand-in for the analytics collector's release step (DefaultAnalyticsCollector.release): marks the uf released. */
package unnamed;

public final class ReleaseTask implements Runnable {
    public final int kind;
    public final Object a;

    public ReleaseTask(int kind, Object target) {
        this.kind = kind;
        this.a = target;
    }

    @Override
    public void run() {
        if (a instanceof uf) {
            ((uf) a).released = true;
        }
    }
}
