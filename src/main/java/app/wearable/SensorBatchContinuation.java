package app.wearable;

import com.google.android.gms.wearable.internal.zzhg;

import java.util.List;

public final class SensorBatchContinuation extends v4.c_2 {
    public int index;
    public zzhg event;
    public List samples;
    public final WatchSensorService owner;
    public String key;
    public long timestamp;
    public Object result;
    public int resumeState;

    public SensorBatchContinuation(WatchSensorService watchSensorService, v4.c_2 continuation) {
        super(continuation);
        this.owner = watchSensorService;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so sendBatchToPhone continues from the
        // saved fields instead of starting over. That is why it is passed a null batch.
        this.resumeState |= Integer.MIN_VALUE;
        return WatchSensorService.sendBatchToPhone(this.owner, null, this);
    }
}
