/*
 * Continuation passed to WatchSensorService.sendBatchToPhone; resuming it records the value and
 * re-enters that method with this object.
 */
package app.wearable;

import com.google.android.gms.wearable.internal.zzhg;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SensorBatchContinuation extends ContinuationImpl {
    public int index;
    public zzhg event;
    public List samples;
    public final WatchSensorService owner;
    public String key;
    public long timestamp;
    public Object result;
    public int resumeState;

    public SensorBatchContinuation(WatchSensorService watchSensorService, Continuation continuation) {
        super(continuation);
        this.owner = watchSensorService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE has only the sign bit set, so this sets that bit and leaves the lower
        // bits of resumeState unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return WatchSensorService.sendBatchToPhone(this.owner, null, this);
    }
}
