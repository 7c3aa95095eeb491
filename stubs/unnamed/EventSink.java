/* Stand-in for Flutter's EventChannel.EventSink: delivers events to the listening Dart side. */
package unnamed;

public interface EventSink {
    void success(Object event);
}
