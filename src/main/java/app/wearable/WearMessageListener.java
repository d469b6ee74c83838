/*
 * Receives messages from the watch, decodes the body as UTF-8 JSON, converts it with
 * PhoneMessages.toMap and posts a DataDispatchTask to the activity's main handler. The task kind
 * is chosen by path: 3 for "/heart_rate", 2 for "/music_control", 0 for "/sensor_data" and 1 for
 * "/msg". Other paths are only logged.
 */
package app.wearable;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.wearable.internal.zzgp;
import com.garnevel.garnevel_flutter.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import wearable.MessageListener;

// 直接接收手表消息，按路径把 JSON 解析为 Map 后投递到主线程
public final class WearMessageListener implements MessageListener {
    public final MainActivity activity;

    public WearMessageListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onMessageReceived(zzgp event) {
        Handler handler = this.activity.mainHandler;
        int i = MainActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(event, "event");
        Log.i("MainActivity", "📨 Direct Wearable message received: path=" + event.p);
        String payload = new String(event.q, Charsets.UTF_8);
        // Malformed JSON or a failed conversion is caught and logged, so nothing is posted for
        // that message and later messages are still handled.
        try {
            switch (event.p) {
                case "/heart_rate":
                    Log.i("MainActivity", "💓 HR data (direct): " + payload);
                    handler.post(new DataDispatchTask(PhoneMessages.toMap(new JSONObject(payload)), 3));
                    return;
                case "/music_control":
                    Log.i("MainActivity", "🎵 Watch music control (direct): " + payload);
                    handler.post(new DataDispatchTask(PhoneMessages.toMap(new JSONObject(payload)), 2));
                    return;
                case "/sensor_data":
                    // Only the first 80 characters of a sensor batch are logged, keeping large
                    // payloads out of the log.
                    Log.i("MainActivity", "📊 Sensor batch (direct): " + StringsKt.take(payload, 80) + "...");
                    handler.post(new DataDispatchTask(PhoneMessages.toMap(new JSONObject(payload)), 0));
                    return;
                case "/msg":
                    handler.post(new DataDispatchTask(PhoneMessages.toMap(new JSONObject(payload)), 1));
                    return;
                default:
                    Log.d("MainActivity", "Unhandled direct message path: " + event.p);
                    return;
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error handling direct Wearable message", e);
        }
    }
}
