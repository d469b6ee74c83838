/*
 * Checks the watch channel's heart-rate permission flow, its app-settings shortcut, and the stored
 * watch face and complication choices. A permission request asks only for READ_HEART_RATE with
 * request code 1001. The pending reply is answered from onRequestPermissionsResult, with a result
 * string that depends on the grant results and on the rationale flag.
 */
package app.wearable;

import static app.wearable.PhoneChannelsTest.call;
import static app.wearable.PhoneChannelsTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import channel.DartSide;

import com.garnevel.garnevel_flutter.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** the watch channel's permissions, settings, face and complications. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    static final String WATCH = "com.garnevel/watch", HR = "android.permission.health.READ_HEART_RATE",
            AR = "android.permission.ACTIVITY_RECOGNITION";

    // A fresh activity each time: Android answers a second request at once while one is open.
    static void expectRequest(int[] results, String expected) throws Exception {
        MainActivity a = start();
        DartSide.Reply reply = a.dartSide.call(WATCH, "requestPermission", null);
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // The result below must be delivered with the same code 1001 for the activity to answer
        // its pending reply.
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[] {HR}, request.requestedPermissions);
        // The reply stays open until the permission result callback runs.
        assertFalse(reply.answered);
        // As used below, {0} gives "granted", an empty array gives "permanently_denied", and {-1}
        // with the rationale flag set gives "denied".
        a.onRequestPermissionsResult(1001, request.requestedPermissions, results);
        assertEquals(expected, reply.value);
    }

    @Test
    public void permissionsAndSettings() throws Exception {
        MainActivity a = start();
        // ACTIVITY_RECOGNITION alone is not enough: checkPermission still answers "notDetermined".
        shadowOf(a.getApplication()).grantPermissions(AR);
        assertEquals("notDetermined", call(a, WATCH, "checkPermission", null).value);
        expectRequest(new int[] {0}, "granted");
        expectRequest(new int[0], "permanently_denied");
        // With the rationale flag set on the package manager shadow, a denial answers "denied"
        // instead of "permanently_denied".
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(HR, true);
        expectRequest(new int[] {-1}, "denied");
        shadowOf(a.getApplication()).grantPermissions(HR);
        assertEquals("granted", call(a, WATCH, "checkPermission", null).value);
        // Once HR is granted, requestPermission answers "granted" straight away without an open
        // request.
        assertEquals("granted", call(a, WATCH, "requestPermission", null).value);
        assertEquals(true, call(a, WATCH, "openAppSettings", null).value);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.parse("package:com.garnevel.garnevel_flutter"), settings.getData());
        // vibrate has no handler on this channel and answers notImplemented.
        assertTrue(call(a, WATCH, "vibrate", null).notImplemented);
    }

    @Test
    public void faceAndComplications() throws Exception {
        MainActivity a = start();
        // With nothing stored, the face is "classic".
        assertEquals("classic", call(a, WATCH, "getSelectedFaceId", null).value);
        assertEquals(true, call(a, WATCH, "setWatchFace", Map.of("faceId", "sport")).value);
        assertEquals("sport", call(a, WATCH, "getSelectedFaceId", null).value);
        // A missing faceId stores the empty string instead of keeping "sport".
        call(a, WATCH, "setWatchFace", Map.of());
        assertEquals("", call(a, WATCH, "getSelectedFaceId", null).value);
        Map<String, String> defaults = Map.of("top", "heartRate", "bottom", "steps", "left", "distance");
        assertEquals(defaults, call(a, WATCH, "getComplications", null).value);
        // A non-string value (5) rejects the whole update with code "error", so top is not changed
        // either.
        assertEquals("error", call(a, WATCH, "setComplications", Map.of("top", "pace", "left", 5)).errorCode);
        assertEquals(defaults, call(a, WATCH, "getComplications", null).value);
        assertEquals(true, call(a, WATCH, "setComplications", Map.of("top", "pace", "left", "calories")).value);
        // Keys left out keep their value: bottom stays "steps".
        assertEquals(Map.of("top", "pace", "bottom", "steps", "left", "calories"), call(a, WATCH, "getComplications", null).value);
    }
}
