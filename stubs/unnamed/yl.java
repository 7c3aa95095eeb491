/* Stand-in for Media3's ExoPlayerImpl (minified yl): plain state only, no playback. */
package unnamed;

import android.content.Context;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Random;

public final class yl {
    // Stream volume manager: c() releases it.
    public static final class Volume {
        public boolean released;

        public void c() {
            released = true;
        }
    }

    public final Context context;
    // Pending operation acks.
    public int B;
    public th0 F = new th0(new int[0], new Random());
    // The video surface set by t (null when cleared).
    public Surface K;
    public w70 U = new w70();
    public final li h;
    // Playback info update handler.
    public final dm0 i = new dm0();
    public final em k = new em();
    public final iz l = new iz((listener, flags) -> { });
    // Media list: one xl per source.
    public final ArrayList o = new ArrayList();
    // Use lazy preparation.
    public final boolean p = true;
    public final uf q;
    public final gg s = new gg();
    public final Volume w = new Volume();
    public final g4 x = new g4();
    public final Object y = new Object();
    public final Object z = new Object();
    // Last surface size passed to o (-1 unknown, 0 none).
    public int surfaceWidth;
    public int surfaceHeight;

    public yl(nl builder) {
        this.context = builder.a;
        this.h = new li(builder.a);
        this.q = new uf(this);
        s.b.k.add(new k5(q));
    }

    // Application thread check: a no-op here.
    public void y() {
    }

    public void t(Surface surface) {
        y();
        K = surface;
    }

    public void o(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    // Sets the track selection parameters.
    public void s(ei parameters) {
        y();
        parameters.getClass();
        synchronized (h.c) {
            h.d = parameters;
        }
    }

    // The current timeline.
    public q80 h() {
        return U.a;
    }

    public long getCurrentPosition() {
        return g(U);
    }

    public long f() {
        return getCurrentPosition();
    }

    // Window index of the state's period in its timeline (0 when not found).
    public int i(w70 state) {
        for (int index = 0; index < state.a.e.size(); index++) {
            if (state.a.e.get(index).a.equals(state.b.a)) {
                return index;
            }
        }
        return 0;
    }

    // Position (ms) of a state.
    public long g(w70 state) {
        return state.s / 1000;
    }

    // Period id of the given window: its holder's uid, or the placeholder when there is none.
    public j30 n(q80 timeline, int windowIndex, long positionMs) {
        if (windowIndex < 0 || windowIndex >= timeline.d) {
            return new j30(w70.PLACEHOLDER);
        }
        return new j30(timeline.e.get(windowIndex).a);
    }

    // Copy of state on the new timeline and period; a new period starts at 0 with no tracks.
    public w70 m(w70 state, q80 timeline, j30 period) {
        w70 c = state.copy();
        c.a = timeline;
        if (!period.equals(state.b)) {
            c.b = period;
            c.i = new w70.Selection(ko0.EMPTY);
            c.q = 0;
            c.r = 0;
            c.s = 0;
        }
        return c;
    }

    // Makes newState current and tells the listeners what changed: error (event 10, y), tracks
    // (2, z), playback state (4, s), playWhenReady (5, B).
    public void w(w70 newState, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int seekMediaItemIndex) {
        w70 old = U;
        U = newState;
        if (newState.f != null && newState.f != old.f) {
            l.e(10, new ListenerEvent(3, newState.f));
        }
        if (newState.i.n != old.i.n) {
            l.e(2, new ListenerEvent(2, newState.i.n));
        }
        if (newState.e != old.e) {
            l.e(4, new ListenerEvent(0, newState.e));
        }
        if (newState.l != old.l) {
            l.e(5, new ListenerEvent(1, newState.l));
        }
    }

    // playWhenReady.
    public boolean j() {
        return U.l;
    }

    // Applies playWhenReady (false when focusResult is -1); a change goes to the playback thread as
    // message 1 and to the listeners through w.
    public void v(int focusResult, int reason, boolean playWhenReady) {
        boolean play = playWhenReady && focusResult != -1;
        if (U.l == play) {
            return;
        }
        B++;
        w70 c = U.copy();
        c.l = play;
        c.m = reason;
        k.s.a(1, play ? 1 : 0).b();
        w(c, 0, false, 5, -9223372036854775807L, -1);
    }

    // setPlayWhenReady.
    public void r(boolean playWhenReady) {
        y();
        int focusResult = x.c(U.e, playWhenReady);
        v(focusResult, focusResult == -1 ? 2 : 1, playWhenReady);
    }
}
