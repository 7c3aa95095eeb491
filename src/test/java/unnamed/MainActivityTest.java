/*
 * Starts the activity once and makes one real call on each of the three channels, then an unknown
 * method on each.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import example.DartSide;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndAnswersOnEachChannel() {
        DartSide dart = new DartSide();

        // The English permission text is picked by the "en" language argument.
        Object text = dart.call("shashati/update", "permissionText", Collections.singletonMap("language", "en")).value;
        assertTrue(((String) text).startsWith("Allow this app to install updates"));
        Map<?, ?> hardware = (Map<?, ?>) dart.call("shashati/device", "hardware", null).value;
        assertEquals(Build.VERSION.SDK_INT, hardware.get("sdk"));
        // create replies with the texture id as a Long, the key type of the players map.
        assertTrue(dart.call("shashati/media3", "create", null).value instanceof Long);

        // Each channel answers an unknown method with notImplemented, not an error.
        assertTrue(dart.call("shashati/update", "nope", null).notImplemented);
        assertTrue(dart.call("shashati/device", "nope", null).notImplemented);
        assertTrue(dart.call("shashati/media3", "nope", null).notImplemented);
    }
}
