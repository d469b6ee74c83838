/*
 * Forwards broadcasts to an event sink, chosen by kind. Kind 0 reacts only to adapter state-change
 * broadcasts and emits the new state as "off", "turningOn", "on", "turningOff", or "unknown" for
 * any other value. Any other kind reacts only to the home widget launch action and emits the
 * intent's data URI as a string, or true when there is none.
 */
package app.wearable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import channel.EventReceiver;

import kotlin.jvm.internal.Intrinsics;

// 两用广播接收器：0 推送蓝牙开关状态，其余推送桌面小组件的启动数据
public final class StateBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final EventReceiver sink;

    public StateBroadcastReceiver(EventReceiver sink, int kind) {
        super();
        this.kind = kind;
        this.sink = sink;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // A missing extra yields Integer.MIN_VALUE, which matches no case and is
                    // emitted as "unknown".
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    String result = "unknown";
                    switch (state) {
                        case 10:
                            result = "off";
                            break;
                        case 11:
                            result = "turningOn";
                            break;
                        case 12:
                            result = "on";
                            break;
                        case 13:
                            result = "turningOff";
                            break;
                    }
                    this.sink.emit(result);
                    return;
                }
                // A null intent or any other action emits nothing.
                return;
            default:
                String action = null;
                if (intent != null) {
                    action = intent.getAction();
                }
                if (Intrinsics.areEqual(action, "es.antonborri.home_widget.action.LAUNCH")) {
                    // true is the fallback, so a launch without a URI still reaches listeners.
                    Object widgetAction = Boolean.TRUE;
                    if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            Object obj = uri.toString();
                            if (obj != null) {
                                widgetAction = obj;
                            }
                        }
                    }
                    this.sink.emit(widgetAction);
                    return;
                }
                return;
        }
    }
}
