/*
 * Follows messages between watch and phone through the in-memory data layer. Accelerometer samples
 * collected by WatchSensorService must leave as a /sensor_data batch. Incoming paths are routed to
 * the heart-rate, sensor and music-control streams, both by the foreground activity and by
 * PhoneDataListenerService. Every test starts from reset statics through WatchConnectionTest's
 * start, and also uses its call, await and logged helpers. Pausing the controller shows which
 * messages still arrive once the activity is no longer in front.
 */
package app.wearable;

import static app.wearable.WatchConnectionTest.*;
import static com.samsung.android.service.health.tracking.data.HealthTrackerType.HEART_RATE_CONTINUOUS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import channel.DartSide;

import com.garnevel.garnevel_flutter.MainActivity;
import com.google.android.gms.wearable.internal.zzgp;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

import testsupport.HealthServiceInstall;

@RunWith(RobolectricTestRunner.class)
public class WatchMessagesTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    final List<zzgp> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        controller = start(received);
        activity = controller.get();
    }

    /**
     * Sends the JSON as UTF-8 bytes from the activity's side to node "phone", as the watch would.
     */
    void send(String path, String json) {
        wearable.DataLayer.sendMessage(activity, "phone", path, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each round moves lastSampleTime back 31 ms, so the first event of the pair counts as a new
     * sample. The {99, 99, 99} event sent straight after never shows up among the batched values.
     * Returns how many samples are still buffered.
     */
    int feed(WatchSensorService service, int readings) {
        for (int i = 0; i < readings; i++) {
            service.lastSampleTime = System.currentTimeMillis() - 31;
            for (float[] values : new float[][] {{i, 0.5f, -i}, {99, 99, 99}}) {
                shadowOf(service.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(service.accelerometer, values).build());
            }
        }
        return service.samples.size();
    }

    @Test
    public void accelerometerBatchReachesPhone() throws Exception {
        HealthServiceInstall.install(160503000, HEART_RATE_CONTINUOUS);
        controller.pause();
        DartSide.Events ev = activity.dartSide.listen("com.garnevel/phone_sensor_batch", null);
        call(activity, "connectWatch");
        call(activity, "startHeartRate");
        HealthServiceInstall.pushHeartRate(88);
        WatchSensorService service = activity.healthTrackingManager.watchSensorService;
        // 31 readings stay buffered. The 32nd empties the buffer to 0: a batch of 32 is attempted
        // and, with no node, logged as dropped.
        assertEquals(31, feed(service, 31));
        assertEquals(0, feed(service, 1));
        assertTrue(await(() -> logged("WatchSensorService", "No connected nodes — SensorBatch dropped") && logged("WatchToPhoneSync", "No")));

        wearable.DataLayer.connectNode("phone", "Phone");
        service.lastSendTime -= 1000;
        feed(service, 32);
        // Exactly one message goes out, so the second set of 32 readings forms one batch.
        assertTrue(await(() -> !ev.events.isEmpty()));
        assertEquals(1, received.size());
        assertEquals("/sensor_data", received.get(0).p);
        Map<?, ?> batch = (Map<?, ?>) ev.events.get(0);
        // The Dart event equals the sent JSON converted by PhoneMessages.toMap, so the phone
        // forwards the payload without changing it.
        assertEquals(PhoneMessages.toMap(new JSONObject(new String(received.get(0).q, StandardCharsets.UTF_8))), batch);
        // bpm is the last pushed heart rate, 88; sampleRate and count are both 32.
        assertEquals(List.of("sensor_batch", 88, 32, 32), List.of(batch.get("type"), batch.get("bpm"), batch.get("sampleRate"), batch.get("count")));
        List<?> accel = (List<?>) batch.get("accelerometer");
        assertEquals(32, accel.size());
        // Index 31 is the reading with i = 31, so the values are {31, 0.5, -31}, read back as
        // doubles.
        assertEquals(List.of(31.0, 0.5, -31.0), accel.get(31));
    }

    @Test
    public void foregroundAndServiceDeliverByPath() throws Exception {
        DartSide.Events hr = activity.dartSide.listen("com.garnevel/phone_heart_rate", null);
        DartSide.Events sensor = activity.dartSide.listen("com.garnevel/phone_sensor_batch", null);
        DartSide.Events music = activity.dartSide.listen("com.garnevel/music_control", null);
        wearable.DataLayer.connectNode("phone", "Phone");
        // Each valid payload is handled by both the activity and the service, so every stream gets
        // two copies. /msg text goes to the heart-rate stream, once.
        send("/heart_rate", "{\"bpm\":70}");
        send("/sensor_data", "{\"count\":1}");
        send("/music_control", "{\"action\":\"next\"}");
        send("/msg", "{\"text\":\"hi\"}");
        send("/other", "{}");
        // A JSON array instead of an object is logged as an error by both handlers and emits
        // nothing.
        send("/heart_rate", "[1]");
        // Nothing arrives before idling, because delivery is posted to the main looper.
        assertTrue(hr.events.isEmpty() && sensor.events.isEmpty() && music.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("bpm", 70), Map.of("bpm", 70), Map.of("text", "hi")), hr.events);
        assertEquals(List.of(Map.of("count", 1), Map.of("count", 1)), sensor.events);
        assertEquals(List.of(Map.of("action", "next"), Map.of("action", "next")), music.events);
        assertTrue(logged("MainActivity", "Unhandled direct message path: /other"));
        assertTrue(logged("MainActivity", "Error handling direct Wearable message"));
        assertTrue(logged("PhoneDataListener", "Unhandled message path: /other"));
        assertTrue(logged("PhoneDataListener", "Parse error for /heart_rate"));

        // Once paused, /msg is no longer delivered, and /heart_rate 71 arrives only once; the
        // stream grows from 3 to 4.
        controller.pause();
        send("/msg", "{\"text\":\"later\"}");
        send("/heart_rate", "{\"bpm\":71}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, hr.events.size());
        assertEquals(Map.of("bpm", 71), hr.events.get(3));
    }

    @Test
    public void serviceQueuesUntilListenedAndAfterCancel() {
        controller.pause();
        wearable.DataLayer.connectNode("phone", "Phone");
        // No one is listening yet, so the service queues the reading; listening later delivers it
        // first, then the live one.
        send("/heart_rate", "{\"bpm\":60}");
        shadowOf(Looper.getMainLooper()).idle();
        DartSide.Events hr = activity.dartSide.listen("com.garnevel/phone_heart_rate", null);
        send("/heart_rate", "{\"bpm\":61}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("bpm", 60), Map.of("bpm", 61)), hr.events);
        // After cancel, the next reading is queued again rather than added to hr; a new listen
        // receives only 62.
        activity.dartSide.cancel("com.garnevel/phone_heart_rate");
        send("/heart_rate", "{\"bpm\":62}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hr.events.size());
        assertEquals(List.of(Map.of("bpm", 62)), activity.dartSide.listen("com.garnevel/phone_heart_rate", null).events);
    }
}
