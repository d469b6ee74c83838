/*
 * Runs on a handler and routes one LinkedHashMap payload to a static sink on
 * PhoneDataListenerService, or to PhoneMessages.
 */
package app.wearable;

import channel.EventReceiver;

import com.garnevel.garnevel_flutter.MainActivity;
import com.garnevel.garnevel_flutter.PhoneDataListenerService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Forwards one payload chosen by kind: 0 goes to sensorSink, 2 to
 * PhoneMessages.forwardMusicControl, and 1 or any other value to heartRateSink.
 */
public final class DataDispatchTask implements Runnable {
    public final int kind;
    public final LinkedHashMap map;

    public DataDispatchTask(LinkedHashMap payload, int kind) {
        this.kind = kind;
        this.map = payload;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        LinkedHashMap payload = this.map;
        switch (currentKind) {
            case 0:
                int pathFlags = MainActivity.DEFAULT_FLAGS;
                EventReceiver pathSink = PhoneDataListenerService.sensorSink;
                // With no sink registered, the payload is dropped without any error or retry.
                if (pathSink != null) {
                    pathSink.emit(payload);
                    return;
                }
                return;
            case 1:
                int messageFlags = MainActivity.DEFAULT_FLAGS;
                EventReceiver messageSink = PhoneDataListenerService.heartRateSink;
                if (messageSink != null) {
                    messageSink.emit(payload);
                    return;
                }
                return;
            case 2:
                int listenerFlags = MainActivity.DEFAULT_FLAGS;
                ArrayList listeners = PhoneDataListenerService.pendingMusicControlMessages;
                // This branch has no null check of its own; the payload goes straight to
                // PhoneMessages.forwardMusicControl.
                PhoneMessages.forwardMusicControl(payload);
                return;
            default:
                // Any kind outside 0 to 2 behaves exactly like kind 1.
                int fallbackFlags = MainActivity.DEFAULT_FLAGS;
                EventReceiver fallbackSink = PhoneDataListenerService.heartRateSink;
                if (fallbackSink != null) {
                    fallbackSink.emit(payload);
                    return;
                }
                return;
        }
    }
}
