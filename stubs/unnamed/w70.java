/* Stand-in for Media3's PlaybackInfo (minified w70): timeline a, period b, state e (1..4), error f, tracks i.n, playWhenReady l; copies on change. */
package unnamed;

public final class w70 {
    // Track selector result: n holds the current tracks.
    public static final class Selection {
        public final ko0 n;

        public Selection(ko0 tracks) {
            this.n = tracks;
        }
    }

    // Period uid of the placeholder period used while the timeline is empty.
    public static final Object PLACEHOLDER = new Object();

    public q80 a;
    public j30 b;
    public int e;
    public v70 f;
    public Selection i;
    public boolean l;
    public int m;
    // Sleeping for offload.
    public boolean p;
    // Buffered position (us), total buffered duration (us), position (us).
    public long q;
    public long r;
    public long s;

    // The initial state: empty timeline, state 1, no tracks.
    public w70() {
        this.a = q80.EMPTY;
        this.b = new j30(PLACEHOLDER);
        this.e = 1;
        this.i = new Selection(ko0.EMPTY);
    }

    public w70 copy() {
        w70 c = new w70();
        c.a = a;
        c.b = b;
        c.e = e;
        c.f = f;
        c.i = i;
        c.l = l;
        c.m = m;
        c.p = p;
        c.q = q;
        c.r = r;
        c.s = s;
        return c;
    }

    // Copy that is no longer sleeping for offload.
    public w70 a() {
        w70 c = copy();
        c.p = false;
        return c;
    }

    // Copy with another loading period.
    public w70 b(j30 loadingPeriod) {
        return copy();
    }

    // Copy with another error (null clears it).
    public w70 e(v70 error) {
        w70 c = copy();
        c.f = error;
        return c;
    }

    // Copy with another playback state.
    public w70 f(int playbackState) {
        w70 c = copy();
        c.e = playbackState;
        return c;
    }
}
