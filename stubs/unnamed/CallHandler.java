/* Stand-in for Flutter's MethodChannel.MethodCallHandler. */
package unnamed;

public interface CallHandler {
    void onCall(ChannelCall call, CallResult result);
}
