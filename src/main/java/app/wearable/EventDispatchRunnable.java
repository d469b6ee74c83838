/*
 * Runs a main-handler task for the activity, chosen by kind. Kind 0 emits a map holding the
 * current epoch milliseconds under "timestamp" to the timestamp sink, and does nothing when no
 * sink is set. Any other kind answers every queued callback with the activity's current TTS
 * readiness.
 */
package app.wearable;

import channel.EventReceiver;
import channel.MethodResult;

import com.garnevel.garnevel_flutter.MainActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

// 两用 Runnable：0 推送时间戳事件，其余把 TTS 就绪状态通知给等待中的回调
public final class EventDispatchRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public EventDispatchRunnable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                EventReceiver sink = this.activity.timestampSink;
                if (sink != null) {
                    sink.emit(MapsKt.mapOf(new Pair("timestamp", Long.valueOf(System.currentTimeMillis()))));
                    return;
                }
                return;
            default:
                MainActivity mainActivity = this.activity;
                // The queue is copied, then cleared, before answering, so each queued callback is
                // answered once and the loop does not walk the live list.
                Iterable pending = CollectionsKt.toList(mainActivity.pendingCallbacks);
                mainActivity.pendingCallbacks.clear();
                for (MethodResult callback : (Iterable<MethodResult>) pending) {
                    callback.success(Boolean.valueOf(mainActivity.ttsReady));
                }
                return;
        }
    }
}
