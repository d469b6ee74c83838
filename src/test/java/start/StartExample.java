package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnevel.garnevel_flutter.MainActivity;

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

/**
 * The start: Android starts MainActivity, and this plays the Dart side from a text file (system
 * property start.file, default samples/start.txt), printing each reply and each event. Lines:
 * call CHANNEL METHOD [JSON-ARGS] | listen CHANNEL | cancel CHANNEL | message PATH JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private final Map<String, DartSide.Events> listened = new LinkedHashMap<>();
    private final Map<DartSide.Events, Integer> printed = new LinkedHashMap<>();

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
