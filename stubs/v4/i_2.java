// Adapter for kotlin's SuspendLambda: j is create, l is invokeSuspend, so these blocks run on kotlinx.coroutines.
package v4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class i_2 extends SuspendLambda implements t4.c_2<Object> {
    public i_2(int arity, t4.c_2 completion) {
        super(arity, completion);
    }

    public abstract t4.c_2 j(Object value, t4.c_2 completion);

    public abstract Object l(Object result);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return j(value, completion instanceof t4.c_2 ? (t4.c_2) completion : new Completion(completion));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return l(result);
    }

    /** Carries a library continuation under the app's continuation type. */
    private static final class Completion implements t4.c_2<Object> {
        private final Continuation delegate;

        Completion(Continuation delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }
    }
}
