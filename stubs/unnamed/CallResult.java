/* Stand-in for Flutter's MethodChannel.Result: the reply to one method call. */
package unnamed;

public interface CallResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
