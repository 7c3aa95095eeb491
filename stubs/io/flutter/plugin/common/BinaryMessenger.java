/*
 * Stand-in for the Flutter engine's messenger: routes a channel name to the method handler or
 * event stream handler registered for it, and lets the Dart side's stand-in (the example, the
 * tests) call a method or listen to an event channel as Dart would.
 */
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CallHandler;
import unnamed.CallResult;
import unnamed.ChannelCall;
import unnamed.EventSink;
import unnamed.EventStreamHandler;

public class BinaryMessenger {
    private final Map<String, CallHandler> methodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventStreamHandler> streamHandlers = new ConcurrentHashMap<>();

    public void setMethodCallHandler(String channel, CallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    public void setStreamHandler(String channel, EventStreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    /** Dart's invokeMethod: a channel without a handler answers notImplemented. */
    public void invokeMethod(String channel, String method, Object arguments, CallResult result) {
        CallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onCall(new ChannelCall(method, arguments), result);
    }

    /** Dart's receiveBroadcastStream().listen: false when nothing serves the channel. */
    public boolean listen(String channel, EventSink sink) {
        EventStreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(sink);
        return true;
    }

    /** Cancels the Dart side's subscription. */
    public void cancel(String channel) {
        EventStreamHandler handler = streamHandlers.get(channel);
        if (handler != null) {
            handler.onCancel();
        }
    }
}
