/* Stand-in for Media3's ListenerSet (minified iz): holders d; events are delivered at once, on the calling thread. */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class iz {
    public final gz c;
    public final CopyOnWriteArraySet<hz> d = new CopyOnWriteArraySet<>();
    // Set by d(); afterwards nothing is added or sent.
    public boolean released;

    public iz(gz iterationFinishedEvent) {
        this.c = iterationFinishedEvent;
    }

    public void a(Object listener) {
        listener.getClass();
        if (released) {
            return;
        }
        d.add(new hz(listener));
    }

    // Sends the event to every holder, then gives each holder that got it the iteration-finished call.
    public void e(int eventId, ListenerEvent event) {
        if (released) {
            return;
        }
        for (hz holder : d) {
            holder.invoke(eventId, event);
        }
        for (hz holder : d) {
            if (holder.c && !holder.d) {
                holder.c = false;
                c.d(holder.a, holder.b.b());
            }
        }
    }

    // Release: every holder is marked released (with a final iteration-finished call if pending)
    // and the set is emptied.
    public void d() {
        for (hz holder : d) {
            holder.d = true;
            if (holder.c) {
                holder.c = false;
                c.d(holder.a, holder.b.b());
            }
        }
        d.clear();
        released = true;
    }

    // Thread check: a no-op here.
    public void f() {
    }
}
