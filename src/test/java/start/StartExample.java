package start;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnevel.garnevel_flutter.GarnevelSocialWidget;
import com.garnevel.garnevel_flutter.MainActivity;
import com.samsung.android.service.health.tracking.data.HealthTrackerType;

import f4.DartSide;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;

import testsupport.HealthServiceInstall;

/**
 * The start: Android starts MainActivity, and this plays the Dart side from a text file (system
 * property start.file, default samples/start.txt), printing each reply and each event. Lines:
 * call CHANNEL METHOD [JSON-ARGS] | listen CHANNEL | cancel CHANNEL | message PATH JSON |
 * bluetooth STATE | answer granted|denied|permanently_denied | heartrate BPM [IBI...] |
 * accel X Y Z [COUNT] | widget update | widget tap.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final Map<String, DartSide.Events> listened = new LinkedHashMap<>();
    private final Map<DartSide.Events, Integer> printed = new LinkedHashMap<>();
    private final Map<B3.m_2, String> waiting = new LinkedHashMap<>();

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        HealthServiceInstall.install(160503000, HealthTrackerType.HEART_RATE_CONTINUOUS);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widgetId = 0;
        wearable.DataLayer.reset();
        wearable.DataLayer.connectNode("phone", "Phone");
        activity.onResume();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.file", "samples/start.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] part = line.split("\\s+", 4);
            switch (part[0]) {
                case "call":
                    Object args = part.length > 3 ? W1.x_2.m0(new JSONObject(part[3])) : null;
                    B3.m_2 reply = activity.dartSide.call(part[1], part[2], args);
                    for (int i = 0; i < 500 && !reply.answered; i++) settle(10);
                    System.out.println("reply: " + reply);
                    if (!reply.answered) waiting.put(reply, part[2]);
                    break;
                case "listen":
                    listened.put(part[1], activity.dartSide.listen(part[1], null));
                    break;
                case "cancel":
                    activity.dartSide.cancel(part[1]);
                    break;
                case "message":
                    String json = line.substring(line.indexOf(part[2], part[0].length() + part[1].length() + 1));
                    wearable.DataLayer.sendMessage(activity, "phone", part[1], json.getBytes(StandardCharsets.UTF_8));
                    break;
                case "bluetooth":
                    int state = java.util.Arrays.asList("off", "turningOn", "on", "turningOff").indexOf(part[1]) + 10;
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state);
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(state == BluetoothAdapter.STATE_ON);
                    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
                    break;
                case "answer":
                    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    int[] results = new int[request.requestedPermissions.length];
                    for (String permission : request.requestedPermissions) {
                        if (part[1].equals("granted")) shadowOf(activity.getApplication()).grantPermissions(permission);
                        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, part[1].equals("denied"));
                    }
                    java.util.Arrays.fill(results, part[1].equals("granted") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    break;
                case "heartrate":
                    String[] values = line.split("\\s+");
                    int[] ibis = new int[values.length - 2];
                    for (int i = 2; i < values.length; i++) ibis[i - 2] = Integer.parseInt(values[i]);
                    System.out.println("listeners reached: " + HealthServiceInstall.pushHeartRate(Integer.parseInt(values[1]), ibis));
                    break;
                case "accel":
                    String[] xyz = line.split("\\s+");
                    int count = xyz.length > 4 ? Integer.parseInt(xyz[4]) : 1;
                    for (int i = 0; i < count; i++) {
                        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                                .setValues(new float[] {Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2]), Float.parseFloat(xyz[3])}).build());
                        Thread.sleep(35);
                    }
                    break;
                case "widget":
                    if (widgetId == 0) widgetId = shadowOf(widgets).createWidget(GarnevelSocialWidget.class, 2131494094);
                    if (part[1].equals("update")) {
                        new GarnevelSocialWidget().onUpdate(app, widgets, new int[] {widgetId});
                        View view = shadowOf(widgets).getViewFor(widgetId);
                        for (int id : new int[] {2131296609, 2131296608, 2131296607, 2131296604}) {
                            System.out.println("widget: " + ((TextView) view.findViewById(id)).getText());
                        }
                    } else {
                        shadowOf(widgets).getViewFor(widgetId).findViewById(2131296605).performClick();
                        controller.newIntent(shadowOf(activity.getApplication()).getNextStartedActivity());
                    }
                    break;
                default:
                    System.out.println("unknown line kind: " + part[0]);
            }
            settle(50);
            printEvents();
        }
        activity.finish();
    }

    private static void settle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void printEvents() {
        waiting.entrySet().removeIf(entry -> {
            if (entry.getKey().answered) System.out.println("reply to " + entry.getValue() + ": " + entry.getKey());
            return entry.getKey().answered;
        });
        for (Map.Entry<String, DartSide.Events> entry : listened.entrySet()) {
            DartSide.Events events = entry.getValue();
            int from = printed.getOrDefault(events, 0);
            for (int i = from; i < events.events.size(); i++) System.out.println("event " + entry.getKey() + ": " + events.events.get(i));
            for (String error : events.errors) System.out.println("error " + entry.getKey() + ": " + error);
            events.errors.clear();
            printed.put(events, events.events.size());
        }
    }
}
