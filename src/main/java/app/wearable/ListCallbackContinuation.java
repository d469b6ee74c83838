/*
 * Coroutine body that hands a stored list to a method-result callback's success when run. create
 * rebuilds it with the same callback and list for each new continuation. invoke creates one and
 * runs it immediately.
 */
package app.wearable;

import channel.MethodResult;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// 协程体：把列表结果交给回调
public final class ListCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodResult callback;
    public final Object list;

    public ListCallbackContinuation(MethodResult callback, List list, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListCallbackContinuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListCallbackContinuation(this.callback, (List) this.list, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is thrown here, before success can be called with the list.
        ResultKt.throwOnFailure(obj);
        this.callback.success(this.list);
        return Unit.INSTANCE;
    }
}
