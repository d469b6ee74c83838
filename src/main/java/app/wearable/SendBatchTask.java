/*
 * A coroutine body with one suspension point: it calls WatchSensorService.sendBatchToPhone with
 * itself as the continuation. invoke goes through create, which copies owner and batch into a
 * fresh instance, so label state is never shared between launches.
 */
package app.wearable;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Coroutine body that sends one accelerometer batch to the phone. */
public final class SendBatchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchSensorService owner;
    public final List batch;
    /**
     * 0 before the send and 1 after it; on resumption, label 1 skips straight to returning Unit.
     */
    public int label;

    public SendBatchTask(WatchSensorService owner, List batch, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.batch = batch;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SendBatchTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SendBatchTask(owner, batch, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed send failed, its exception is rethrown here.
        ResultKt.throwOnFailure(obj);
        if (label == 0) {
            label = 1;
            Object sent = WatchSensorService.sendBatchToPhone(owner, batch, this);
            // Returning the suspended marker hands control back; the send later resumes this body
            // with label already at 1.
            if (sent == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return sent;
        }
        return Unit.INSTANCE;
    }
}
