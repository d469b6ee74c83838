/*
 * Checks the watch channel against a fake health service and an in-memory data layer. Connecting
 * succeeds only for the higher of the two install values used. Heart-rate readings go both to the
 * Dart event stream and, when a node is connected, out as a /heart_rate message. Tracking starts
 * only while connected and stops on stop or disconnect. start clears the static sinks and queues
 * of PhoneDataListenerService and the data layer before building each activity, because those
 * statics outlive a single test. The static helpers are reused by WatchMessagesTest.
 */
package app.wearable;

import static com.samsung.android.service.health.tracking.data.HealthTrackerType.HEART_RATE_CONTINUOUS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.*;
import android.os.Looper;

import channel.DartSide;

import com.garnevel.garnevel_flutter.*;
import com.google.android.gms.wearable.internal.zzgp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import testsupport.HealthServiceInstall;

@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {
    static final String WATCH = "com.garnevel/watch";
    MainActivity activity;
    /**
     * Messages delivered by the data layer; a copy-on-write list because the listener may add from
     * another thread while assertions read it.
     */
    final List<zzgp> received = new CopyOnWriteArrayList<>();

    /**
     * Runs the main looper every 10 ms, up to 300 times. It then idles once more before
     * re-checking, so tasks posted by the last change also run. It returns the final result
     * instead of failing, leaving the assertion to the caller.
     */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    static boolean logged(String tag, String start) {
        // Matches by message prefix on Robolectric's captured log for one tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    static DartSide.Reply call(MainActivity activity, String method) throws InterruptedException {
        DartSide.Reply reply = activity.dartSide.call(WATCH, method, null);
        await(() -> reply.answered);
        return reply;
    }

    /** Clears the data layer and the phone's sinks and queues, adds an accelerometer and starts the app. */
    static ActivityController<MainActivity> start(List<zzgp> received) {
        // The statics are cleared before the activity is built, so it cannot attach to sinks or
        // drain queues left over from a previous test.
        wearable.DataLayer.reset();
        PhoneDataListenerService.heartRateSink = PhoneDataListenerService.sensorSink = PhoneDataListenerService.musicControlSink = null;
        PhoneDataListenerService.pendingHeartRateMessages.clear();
        PhoneDataListenerService.pendingSensorMessages.clear();
        PhoneDataListenerService.pendingMusicControlMessages.clear();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer, because the watch sensor service needs one under
        // Robolectric.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Added after setup, so only messages sent during the test body are captured.
        wearable.DataLayer.addListener(received::add);
        return controller;
    }

    @Before
    public void setUp() {
        activity = start(received).get();
    }

    @Test
    public void connectWatchReportsOutcome() throws Exception {
        assertEquals(false, call(activity, "isWatchConnected").value);
        // With no service installed, connecting fails with code CONN_FAIL and a null message.
        DartSide.Reply missing = call(activity, "connectWatch");
        assertEquals("CONN_FAIL", missing.errorCode);
        assertNull(missing.errorMessage);
        // 160502999 still fails and 160503000 succeeds, so the accepted boundary lies between
        // these two install values.
        HealthServiceInstall.install(160502999);
        DartSide.Reply old = call(activity, "connectWatch");
        assertEquals("CONN_FAIL", old.errorCode);
        assertNull(old.errorMessage);
        HealthServiceInstall.install(160503000);
        assertEquals(true, call(activity, "connectWatch").value);
        assertEquals(true, call(activity, "isWatchConnected").value);
        call(activity, "disconnectWatch");
        assertEquals(false, call(activity, "isWatchConnected").value);
    }

    @Test
    public void heartRateReachesDartSideAndPhone() throws Exception {
        HealthServiceInstall.install(160503000, HEART_RATE_CONTINUOUS);
        DartSide.Events ev = activity.dartSide.listen("com.garnevel/watch_heart_rate", null);
        call(activity, "connectWatch");
        assertEquals(true, call(activity, "startHeartRate").value);
        HealthServiceInstall.pushHeartRate(72, 830, 845);
        // With no connected node the reading is logged as dropped and nothing is sent, though it
        // still reaches the Dart stream.
        assertTrue(await(() -> logged("WatchToPhoneSync", "No connected nodes — HR dropped")));
        assertTrue(received.isEmpty());

        wearable.DataLayer.connectNode("phone", "Phone");
        HealthServiceInstall.pushHeartRate(72, 830, 845);
        // The first reading, pushed before the node existed, is event 0, so the size must exceed 1
        // and the reading checked is index 1.
        assertTrue(await(() -> received.size() > 0 && ev.events.size() > 1));
        Map<?, ?> reading = (Map<?, ?>) ev.events.get(1);
        assertEquals(72, reading.get("bpm"));
        assertEquals(List.of(830, 845), reading.get("ibiValues"));
        assertEquals("/heart_rate", received.get(0).p);
        // The sent JSON repeats the Dart event's timestamp, so both come from the same reading;
        // status is "active" and ibiValues keep their order.
        assertEquals("{\"bpm\":72,\"timestamp\":" + reading.get("timestamp") + ",\"status\":\"active\",\"ibiValues\":[830,845]}",
                new String(received.get(0).q));
    }

    @Test
    public void heartRateStartsOnlyWhileConnectedAndStops() throws Exception {
        HealthServiceInstall.install(160503000, HEART_RATE_CONTINUOUS);
        DartSide.Events ev = activity.dartSide.listen("com.garnevel/watch_heart_rate", null);
        WatchSensorService sensors = activity.healthTrackingManager.watchSensorService;
        // Before connecting, startHeartRate still answers true but creates no tracker and
        // registers no accelerometer listener.
        assertEquals(true, call(activity, "startHeartRate").value);
        assertNull(activity.healthTrackingManager.healthTracker);
        assertFalse(shadowOf(sensors.sensorManager).hasListener(sensors.sensorListener));
        call(activity, "connectWatch");
        call(activity, "startHeartRate");
        assertTrue(shadowOf(sensors.sensorManager).hasListener(sensors.sensorListener));
        // pushHeartRate returns how many tracker listeners received the reading: 1 while tracking,
        // 0 after stop.
        assertEquals(1, HealthServiceInstall.pushHeartRate(70));
        assertEquals(true, call(activity, "stopHeartRate").value);
        assertEquals(0, HealthServiceInstall.pushHeartRate(71));
        assertFalse(shadowOf(sensors.sensorManager).hasListener(sensors.sensorListener));
        assertEquals(true, call(activity, "disconnectWatch").value);
        // Disconnecting unbinds exactly one service connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        // After disconnecting, startHeartRate answers true again but starts nothing.
        assertEquals(true, call(activity, "startHeartRate").value);
        assertEquals(0, HealthServiceInstall.pushHeartRate(73));
        assertFalse(shadowOf(sensors.sensorManager).hasListener(sensors.sensorListener));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the 70 reading reached Dart; 71 and 73 were pushed with no active listener.
        assertEquals(1, ev.events.size());
        assertEquals(70, ((Map<?, ?>) ev.events.get(0)).get("bpm"));
    }

    @Test
    public void trackerErrorReachesDartSide() throws Exception {
        DartSide.Events ev = activity.dartSide.listen("com.garnevel/watch_heart_rate", null);
        HealthServiceInstall.install(160503000, HEART_RATE_CONTINUOUS);
        call(activity, "connectWatch");
        call(activity, "startHeartRate");
        // The error must reach the stream's errors list as one string: the code, then the
        // tracker's message.
        HealthServiceInstall.service.pushError("HEART_RATE", "PERMISSION_ERROR");
        assertTrue(await(() -> !ev.errors.isEmpty()));
        assertEquals(List.of("PERMISSION_ERROR: Heart rate tracker error: PERMISSION_ERROR"), ev.errors);
    }
}
