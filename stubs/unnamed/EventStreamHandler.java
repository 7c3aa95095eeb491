/* Stand-in for Flutter's EventChannel.StreamHandler. */
package unnamed;

public interface EventStreamHandler {
    void onListen(EventSink eventSink);

    void onCancel();
}
