/*
 * Plays a scripted session against the app. It first installs an accelerometer, the health
 * service, a media store provider and a connected wearable node, then starts MainActivity. Each
 * script line then becomes a channel call, a system event or a device change. After each line it
 * settles the main looper and prints what changed: started activities, new spoken text, gallery
 * inserts, late replies and new events for each listened channel. The maps and counters on the
 * instance are the only memory between lines, and they make sure each item prints once.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import app.wearable.PhoneMessages;

import channel.DartSide;

import com.garnevel.garnevel_flutter.GarnevelSocialWidget;
import com.garnevel.garnevel_flutter.MainActivity;
import com.samsung.android.service.health.tracking.data.HealthTrackerType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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
import org.robolectric.shadows.ShadowTextToSpeech;

import testsupport.Apps;
import testsupport.HealthServiceInstall;
import testsupport.MediaStoreProvider;

/**
 * The start: Android starts MainActivity, and this plays the Dart side from a text file (system
 * property start.file, default samples/start.txt), printing each reply and each event, then what the
 * app started, spoke and saved to the gallery. Lines: call CHANNEL METHOD [JSON-ARGS] ($CACHE in them
 * is the app's cache directory) | file PATH | listen CHANNEL | cancel CHANNEL | message PATH JSON |
 * bluetooth STATE | answer granted|denied|permanently_denied | grant PERMISSION | speech ready|failed |
 * track JSON | install PACKAGE | heartrate BPM [IBI...] | accel X Y Z [COUNT] | widget update |
 * widget tap | widget save KEY VALUE | activity pause|resume|destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Insertion order keeps the event printout in the order the channels were listened to.
     */
    private final Map<String, DartSide.Events> listened = new LinkedHashMap<>();
    /**
     * Counts how many events of each recorder were already printed, so the next pass starts from
     * there.
     */
    private final Map<DartSide.Events, Integer> printed = new LinkedHashMap<>();
    /**
     * Calls still unanswered after their wait, each with the method name to print once it answers.
     */
    private final Map<DartSide.Reply, String> waiting = new LinkedHashMap<>();
    private MediaStoreProvider media;
    /**
     * spokenBy and spoken track the last TextToSpeech seen and how many of its texts were printed.
     * images counts the gallery inserts already printed.
     */
    private TextToSpeech spokenBy;
    private int spoken, images;

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        HealthServiceInstall.install(160503000, HealthTrackerType.HEART_RATE_CONTINUOUS);
        media = MediaStoreProvider.install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widgetId = 0;
        // DataLayer state is static, so it is reset before the "phone" node connects, giving each
        // run a fresh wearable link.
        wearable.DataLayer.reset();
        wearable.DataLayer.connectNode("phone", "Phone");
        activity.onResume();
        // The script path comes from the start.file property; blank lines and lines starting with
        // # are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.file", "samples/start.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // At most four parts are kept, so JSON arguments keep their spaces. For example, call
            // c m {"a": 1} splits into call, c, m and {"a": 1}.
            String[] part = line.split("\\s+", 4);
            switch (part[0]) {
                case "call":
                    // $CACHE is replaced before parsing so paths point into the app's cache
                    // directory, and the JSON object is turned into a map before the call.
                    Object args = part.length > 3 ? PhoneMessages.toMap(new JSONObject(part[3].replace("$CACHE", activity.getCacheDir().getPath()))) : null;
                    DartSide.Reply reply = activity.dartSide.call(part[1], part[2], args);
                    // Waits up to 500 settle rounds of 10 ms each. A reply still unanswered goes
                    // into waiting, and printEvents prints it once it answers.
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
                    // The JSON is cut from the raw line because part[2] holds only its first word
                    // when the JSON has spaces. The search starts past the kind and the path, so
                    // matching text inside the path is skipped. For example, message p {"a": 1}
                    // gives {"a": 1}.
                    String json = line.substring(line.indexOf(part[2], part[0].length() + part[1].length() + 1));
                    wearable.DataLayer.sendMessage(activity, "phone", part[1], json.getBytes(StandardCharsets.UTF_8));
                    break;
                case "bluetooth":
                    // A state is its word's list position plus 10: off is 10, turningOn 11, on 12
                    // and turningOff 13, the BluetoothAdapter STATE_ values. An unknown word gives
                    // 9.
                    int state = java.util.Arrays.asList("off", "turningOn", "on", "turningOff").indexOf(part[1]) + 10;
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state);
                    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(state == BluetoothAdapter.STATE_ON);
                    // The adapter is updated before the broadcast, so a receiver that queries the
                    // adapter sees the new state.
                    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
                    break;
                case "answer":
                    // The permission screen's result, delivered as the platform does, which ends the current request.
                    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
                    if (request == null) {
                        System.out.println("no permission request waits");
                        break;
                    }
                    // Every permission in the pending request gets the same answer.
                    String[] permissions = request.intent.getStringArrayExtra(PERMISSION_NAMES);
                    int[] results = new int[permissions.length];
                    for (String permission : permissions) {
                        if (part[1].equals("granted")) shadowOf(activity.getApplication()).grantPermissions(permission);
                        // "denied" leaves the rationale flag set, while "permanently_denied"
                        // clears it; that flag is what tells the two denials apart.
                        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, part[1].equals("denied"));
                    }
                    // "granted" fills every result with PERMISSION_GRANTED; both kinds of denial
                    // give PERMISSION_DENIED.
                    java.util.Arrays.fill(results, part[1].equals("granted") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                            new Intent().putExtra(PERMISSION_NAMES, permissions).putExtra(PERMISSION_RESULTS, results));
                    break;
                case "file":
                    // The Dart side writes a file into its temporary directory, the app's cache.
                    System.out.println("file: " + Files.copy(Paths.get(part[1]),
                            activity.getCacheDir().toPath().resolve(Paths.get(part[1]).getFileName()), StandardCopyOption.REPLACE_EXISTING));
                    break;
                case "grant":
                    shadowOf(activity.getApplication()).grantPermissions(part[1]);
                    break;
                case "speech":
                    // The engine's init callback is called directly: SUCCESS for ready, ERROR for
                    // any other word.
                    if (activity.tts == null) System.out.println("no speech engine was created");
                    else shadowOf(activity.tts).getOnInitListener().onInit(part[1].equals("ready") ? TextToSpeech.SUCCESS : TextToSpeech.ERROR);
                    break;
                case "track":
                    // The JSON starts after the kind word. Every value is stored as a string
                    // column and null stays null, in the audio table where a track scan reads.
                    JSONObject row = new JSONObject(line.substring(part[0].length()).trim());
                    ContentValues columns = new ContentValues();
                    for (java.util.Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        columns.put(key, row.isNull(key) ? null : row.get(key).toString());
                    }
                    app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns);
                    break;
                case "install":
                    Apps.install(part[1]);
                    break;
                case "activity":
                    // Any word other than pause or resume closes the activity.
                    if (part[1].equals("pause")) controller.pause();
                    else if (part[1].equals("resume")) controller.resume();
                    else controller.close();
                    break;
                case "heartrate":
                    // The whole line is split: values[1] is the BPM and the rest are IBIs. For
                    // example, heartrate 72 800 810 pushes 72 with [800, 810].
                    String[] values = line.split("\\s+");
                    int[] ibis = new int[values.length - 2];
                    for (int i = 2; i < values.length; i++) ibis[i - 2] = Integer.parseInt(values[i]);
                    System.out.println("listeners reached: " + HealthServiceInstall.pushHeartRate(Integer.parseInt(values[1]), ibis));
                    break;
                case "accel":
                    String[] xyz = line.split("\\s+");
                    // The count defaults to 1, and the loop sleeps 35 ms between events.
                    int count = xyz.length > 4 ? Integer.parseInt(xyz[4]) : 1;
                    for (int i = 0; i < count; i++) {
                        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                                .setValues(new float[] {Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2]), Float.parseFloat(xyz[3])}).build());
                        Thread.sleep(35);
                    }
                    break;
                case "widget":
                    if (part[1].equals("save")) {
                        // A missing value saves an empty string, and saving creates no widget.
                        app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString(part[2], part.length > 3 ? part[3] : "").commit();
                        break;
                    }
                    // The widget is created on the first update or tap and reused after that.
                    if (widgetId == 0) widgetId = shadowOf(widgets).createWidget(GarnevelSocialWidget.class, 2131494094);
                    if (part[1].equals("update")) {
                        // onUpdate is called directly, and the texts print in the same view order
                        // GarnevelSocialWidgetTest checks.
                        new GarnevelSocialWidget().onUpdate(app, widgets, new int[] {widgetId});
                        View view = shadowOf(widgets).getViewFor(widgetId);
                        for (int id : new int[] {2131296609, 2131296608, 2131296607, 2131296604}) {
                            System.out.println("widget: " + ((TextView) view.findViewById(id)).getText());
                        }
                    } else {
                        // On a tap, the started intent is printed and handed to the activity as a
                        // new intent, the path a widget launch takes to the Dart side.
                        shadowOf(widgets).getViewFor(widgetId).findViewById(2131296605).performClick();
                        Intent launch = shadowOf(activity.getApplication()).getNextStartedActivity();
                        printStarted(launch);
                        controller.newIntent(launch);
                    }
                    break;
                default:
                    System.out.println("unknown line kind: " + part[0]);
            }
            // Every line ends the same way, so effects and events are printed once the work it
            // caused has run.
            settle(50);
            printEffects();
            printEvents();
        }
        activity.finish();
    }

    /**
     * Idling both before and after the sleep also runs tasks that background threads posted while
     * it slept.
     */
    private static void settle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printStarted(Intent intent) {
        System.out.println("started: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                + (intent.getPackage() == null ? "" : " " + intent.getPackage()));
    }

    /** Prints what the app started, spoke and saved to the gallery since the last line. */
    private void printEffects() {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes what it returns, so each start prints once.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            printStarted(started);
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // A new TextToSpeech instance restarts the count at zero, so its first texts are not
        // skipped.
        if (tts != spokenBy) spoken = 0;
        spokenBy = tts;
        for (; tts != null && spoken < shadowOf(tts).getSpokenTextList().size(); spoken++) {
            System.out.println("spoken: " + shadowOf(tts).getSpokenTextList().get(spoken));
        }
        // Each new gallery insert is looked up again by _id, and its stored columns print with the
        // byte length of the file MediaStoreProvider holds for it.
        for (; images < MediaStoreProvider.insertedImages.size(); images++) {
            long id = MediaStoreProvider.insertedImages.get(images).getAsLong("_id");
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ?",
                    new String[] {String.valueOf(id)}, null)) {
                ContentValues row = new ContentValues();
                // If no row matches the id, an empty row is printed.
                if (cursor.moveToFirst()) DatabaseUtils.cursorRowToContentValues(cursor, row);
                System.out.println("gallery: " + row + ", " + media.file(id).length() + " bytes written");
            }
        }
    }

    private void printEvents() {
        // Answered replies print once and are removed; the rest wait for a later line.
        waiting.entrySet().removeIf(entry -> {
            if (entry.getKey().answered) System.out.println("reply to " + entry.getValue() + ": " + entry.getKey());
            return entry.getKey().answered;
        });
        for (Map.Entry<String, DartSide.Events> entry : listened.entrySet()) {
            DartSide.Events events = entry.getValue();
            int from = printed.getOrDefault(events, 0);
            for (int i = from; i < events.events.size(); i++) System.out.println("event " + entry.getKey() + ": " + events.events.get(i));
            // Errors print in full and are then cleared, while events stay in place and only the
            // printed count moves on.
            for (String error : events.errors) System.out.println("error " + entry.getKey() + ": " + error);
            events.errors.clear();
            printed.put(events, events.events.size());
        }
    }
}
