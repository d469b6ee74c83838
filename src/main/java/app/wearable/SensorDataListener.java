/*
 * Sensor listener with two modes chosen by kind. In mode 0, target is a WatchSensorService:
 * readings are kept at most once every 31 ms and their first three values go into the service's
 * samples list. Once 32 are held and 1000 ms have passed since the last send, a copy is launched
 * on the service's scope and the list is cleared. In any other mode, target is an event sink and
 * each reading's first value is emitted truncated to an int.
 */
package app.wearable;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import channel.EventReceiver;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// 两用传感器监听：0 采样三轴数据并分批发送，其余把读数推送到事件通道
public final class SensorDataListener implements SensorEventListener {
    public final int kind;
    public final Object target;

    public SensorDataListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void ignoreSensorAccuracy(Sensor sensor, int i) {}

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
        switch (this.kind) {
            case 0:
                return;
            default:
                Intrinsics.checkNotNullParameter(sensor, "sensor");
                return;
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent event) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(event, "event");
                long now = System.currentTimeMillis();
                WatchSensorService watchSensorService = (WatchSensorService) this.target;
                // Example: with lastSampleTime at 0, readings at 20 and 40 ms keep only the one at
                // 40.
                if (now - watchSensorService.lastSampleTime >= 31) {
                    watchSensorService.lastSampleTime = now;
                    synchronized (watchSensorService.samples) {
                        // This code adds only while under 32, so a full list drops readings until
                        // a send empties it.
                        if (watchSensorService.samples.size() < 32) {
                            watchSensorService.samples.add(new float[]{event.values[0], event.values[1], event.values[2]});
                        }
                        if (watchSensorService.samples.size() >= 32 && now - watchSensorService.lastSendTime >= 1000) {
                            // Copying under the lock lets the launched task send the batch while
                            // new samples fill the cleared list.
                            List batch = CollectionsKt.toList(watchSensorService.samples);
                            watchSensorService.samples.clear();
                            watchSensorService.lastSendTime = now;
                            BuildersKt.launch(watchSensorService.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendBatchTask(watchSensorService, batch, null));
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(event, "event");
                ((EventReceiver) this.target).emit(Integer.valueOf((int) event.values[0]));
                return;
        }
    }
}
