/* Stand-in for Flutter's EventChannel: a named event channel on the engine's messenger. */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;

public final class EventChannelHolder {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannelHolder(BinaryMessenger messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(EventStreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }
}
