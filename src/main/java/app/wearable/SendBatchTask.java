package app.wearable;

import java.util.List;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Coroutine body that sends one accelerometer batch to the phone. */
public final class SendBatchTask extends v4.i_2 implements C4.e_2 {
    public final WatchSensorService owner;
    public final List batch;
    public int label;

    public SendBatchTask(WatchSensorService owner, List batch, t4.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.batch = batch;
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        return ((SendBatchTask) j(scope, (t4.c_2) continuation)).l(p4.l_2.a);
    }

    @Override
    public final t4.c_2 j(Object value, t4.c_2 continuation) {
        return new SendBatchTask(owner, batch, continuation);
    }

    @Override
    public final Object l(Object obj) {
        W1.x_2.f0(obj);
        if (label == 0) {
            label = 1;
            Object sent = WatchSensorService.sendBatchToPhone(owner, batch, this);
            if (sent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return sent;
        }
        return p4.l_2.a;
    }
}
