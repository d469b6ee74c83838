/*
 * Carries one delivery in two untyped slots whose types depend on kind, so that it can be run
 * later as a Runnable. Kind 5 expects a MainActivity and a WatchData. Every other kind expects a
 * zzgp carrying the path and a LinkedHashMap payload. Wrong types fail with ClassCastException
 * only when run executes.
 */
package app.wearable;

import android.util.Log;

import channel.EventReceiver;

import com.garnevel.garnevel_flutter.MainActivity;
import com.garnevel.garnevel_flutter.PhoneDataListenerService;
import com.google.android.gms.wearable.internal.zzgp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs on the main thread. Kind 5 sends a watch heart-rate reading to the watch's heart-rate
 * events; kind 6 hands a parsed phone-side message by its path to its sink, or queues it while
 * that sink is unset.
 */
public final class DeliveryTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeliveryTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Any kind other than 5 takes the path branch below.
        if (kind == 5) {
            MainActivity activity = (MainActivity) first;
            WatchData data = (WatchData) second;
            // With no heart-rate sink the reading is dropped; unlike the phone paths, it is not
            // queued.
            if (activity.watchHeartRateSink != null) {
                // The LinkedHashMap keeps the keys in the order bpm, ibiValues, timestamp.
                Map<String, Object> reading = new LinkedHashMap<>();
                reading.put("bpm", data.getBpm());
                reading.put("ibiValues", data.getIbiValues());
                reading.put("timestamp", data.getTimestamp());
                activity.watchHeartRateSink.emit(reading);
            }
            return;
        }
        String path = ((zzgp) first).p;
        LinkedHashMap message = (LinkedHashMap) second;
        EventReceiver sink;
        ArrayList queue;
        switch (path) {
            case "/heart_rate":
                sink = PhoneDataListenerService.heartRateSink;
                queue = PhoneDataListenerService.pendingHeartRateMessages;
                break;
            case "/sensor_data":
                sink = PhoneDataListenerService.sensorSink;
                queue = PhoneDataListenerService.pendingSensorMessages;
                break;
            case "/music_control":
                sink = PhoneDataListenerService.musicControlSink;
                queue = PhoneDataListenerService.pendingMusicControlMessages;
                break;
            default:
                // Unknown paths are logged and discarded, never queued.
                Log.d("PhoneDataListener", "Unhandled message path: " + path);
                return;
        }
        // The sink is read once above, so each message goes to either the sink or the queue, never
        // both.
        if (sink != null) {
            sink.emit(message);
        } else {
            queue.add(message);
        }
    }
}
