/* Stand-in for Media3's SystemHandlerWrapper.SystemMessage (minified cm0): b() delivers message a to its handler at once. */
package unnamed;

import android.os.Message;

public final class cm0 {
    public Message a;

    public void b() {
        Message message = a;
        a = null;
        message.getTarget().dispatchMessage(message);
    }
}
