/* Stand-in for Media3's ListenerSet.IterationFinishedEvent (minified gz): d(listener, flags) after a round of events. */
package unnamed;

public interface gz {
    void d(Object listener, Object flags);
}
