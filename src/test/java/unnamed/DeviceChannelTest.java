/*
 * Checks each method of the device channel through DartSide, which makes real channel calls. The
 * window flag, the Build values, the UI mode, the system features, the activity checks and the
 * secure settings are all set through Robolectric shadows before the call that reads them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import example.DartSide;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {
    static final String DEVICE = "shashati/device";
    final DartSide dart = new DartSide();

    /**
     * Returns only the reply's value, so error and notImplemented replies both read as null.
     */
    Object call(String method, Object arguments) {
        return dart.call(DEVICE, method, arguments).value;
    }

    /**
     * Reads the flag straight from the window attributes that KeepAwakeTask changes.
     */
    boolean keepsScreenOn() {
        return (dart.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void keepAwakeSetsAndClearsTheWindowFlag() {
        // The three calls run in order, each against the state the previous one left.
        call("keepAwake", true);
        assertTrue(keepsScreenOn());
        call("keepAwake", false);
        assertTrue(!keepsScreenOn());
        // A null argument turns the flag back on, the same as true.
        call("keepAwake", null);
        assertTrue(keepsScreenOn());
    }

    @Test
    public void hardwareDescribesTheDevice() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("M1");
        // With a plain manufacturer, no TV mode, no leanback feature and default screen size, the
        // device type is "Android Phone".
        assertEquals(Map.of("manufacturer", "Acme", "model", "M1", "device_type", "Android Phone",
                "os_version", Build.VERSION.RELEASE, "sdk", Build.VERSION.SDK_INT), call("hardware", null));
    }

    /**
     * The steps build on each other. With a smallest width of 720 dp the type is Android Tablet.
     * TV mode turns it into Android TV, and an AMAZON manufacturer in TV mode into Fire TV.
     * Returning AMAZON to normal mode gives Fire Tablet. A non-Amazon device with the leanback
     * feature is Android TV even in normal mode.
     */
    @Test
    public void deviceTypeFollowsAmazonThenTvThenScreenSize() {
        Configuration configuration = dart.activity.getResources().getConfiguration();
        configuration.smallestScreenWidthDp = 720;
        assertEquals("Android Tablet", ((Map<?, ?>) call("hardware", null)).get("device_type"));
        shadowOf((UiModeManager) dart.activity.getSystemService("uimode")).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals("Android TV", ((Map<?, ?>) call("hardware", null)).get("device_type"));
        ShadowBuild.setManufacturer("AMAZON");
        assertEquals("Fire TV", ((Map<?, ?>) call("hardware", null)).get("device_type"));
        shadowOf((UiModeManager) dart.activity.getSystemService("uimode")).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        assertEquals("Fire Tablet", ((Map<?, ?>) call("hardware", null)).get("device_type"));
        ShadowBuild.setManufacturer("Acme");
        shadowOf(dart.activity.getPackageManager()).setSystemFeature("android.software.leanback", true);
        assertEquals("Android TV", ((Map<?, ?>) call("hardware", null)).get("device_type"));
    }

    @Test
    public void openExternalStartsAVideoViewerOrSaysFalse() {
        // The title argument travels as the intent's "title" extra.
        assertEquals(true, call("openExternal", Map.of("package", "com.player", "url", "https://v/a.mp4", "title", "A")));
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals("com.player", intent.getPackage());
        assertEquals("https://v/a.mp4", intent.getDataString());
        assertEquals("A", intent.getStringExtra("title"));

        // With activity checks on, starting an activity that nothing resolves fails, and
        // openExternal then replies false instead of an error; this call also omits the title.
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        assertEquals(false, call("openExternal", Map.of("package", "com.player", "url", "https://v/a.mp4")));
    }

    @Test
    public void androidIdIsTheSecureSetting() {
        // The reply is read from the secure android_id setting written here.
        Settings.Secure.putString(dart.activity.getContentResolver(), "android_id", "a1b2");
        assertEquals("a1b2", call("androidId", null));
        assertTrue(dart.call(DEVICE, "nope", null).notImplemented);
    }
}
