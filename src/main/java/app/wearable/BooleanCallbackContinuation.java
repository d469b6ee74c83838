/*
 * Coroutine body that reports a fixed boolean to a method-result callback when run. create copies
 * the callback and flag into a fresh instance for each start. invoke builds one and runs it at
 * once, and invokeSuspend delivers the flag through success.
 */
package app.wearable;

import channel.MethodResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// 协程体：把布尔结果交给回调
public final class BooleanCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodResult callback;
    public final boolean flag;

    public BooleanCallbackContinuation(MethodResult callback, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BooleanCallbackContinuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BooleanCallbackContinuation(this.callback, this.flag, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so success is never called after an error.
        ResultKt.throwOnFailure(obj);
        this.callback.success(Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
