/*
 * Serves two event streams for the activity, chosen by kind. For kind 0, onListen registers a
 * receiver for adapter state changes and stores it on the activity. It then emits the current
 * adapter state at once, so a listener has a value before any broadcast arrives; onCancel
 * unregisters the receiver and clears the field. For any other kind, onListen stores the sink on
 * the activity and posts a task that emits one timestamp map through it, and onCancel drops the
 * sink.
 */
package app.wearable;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.IntentFilter;
import android.os.Build;

import channel.EventReceiver;
import channel.EventStreamHandler;

import com.garnevel.garnevel_flutter.MainActivity;

// 两用事件流处理：0 注册接收器并推送蓝牙状态，其余保存/清除事件通道
public final class BluetoothStateStreamHandler implements EventStreamHandler {
    public final int kind;
    public final MainActivity activity;

    public BluetoothStateStreamHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = this.activity;
                StateBroadcastReceiver bluetoothStateReceiver = mainActivity.receiver;
                // The null check covers a cancel with no receiver registered, and clearing the
                // field afterwards stops a second cancel from unregistering again.
                if (bluetoothStateReceiver != null) {
                    mainActivity.unregisterReceiver(bluetoothStateReceiver);
                }
                mainActivity.receiver = null;
                return;
            default:
                this.activity.timestampSink = null;
                return;
        }
    }

    @Override
    public final void onListen(Object obj, EventReceiver events) {
        switch (this.kind) {
            case 0:
                // The receiver pushes later state changes to the same sink that gets the initial
                // value emitted below.
                StateBroadcastReceiver bluetoothStateReceiver = new StateBroadcastReceiver(events, 0);
                this.activity.receiver = bluetoothStateReceiver;
                IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
                // From API 33 the overload that takes a flags argument is used; older levels use
                // the two-argument form.
                if (Build.VERSION.SDK_INT >= 33) {
                    this.activity.registerReceiver(this.activity.receiver, filter, 4);
                } else {
                    this.activity.registerReceiver(this.activity.receiver, filter);
                }
                Object systemService = this.activity.getSystemService("bluetooth");
                BluetoothManager manager = null;
                if (systemService instanceof BluetoothManager) {
                    manager = (BluetoothManager) systemService;
                }
                BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
                // Stays "unavailable" when there is no BluetoothManager or adapter; an adapter
                // state outside 10 to 13 becomes "unknown".
                String result = "unavailable";
                if (adapter != null) {
                    int state = adapter.getState();
                    result = "unknown";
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
                }
                events.emit(result);
                return;
            default:
                this.activity.timestampSink = events;
                // The first timestamp is posted rather than emitted inline, so it is sent from the
                // main handler after onListen returns.
                this.activity.mainHandler.post(new EventDispatchRunnable(this.activity, 0));
                return;
        }
    }
}
