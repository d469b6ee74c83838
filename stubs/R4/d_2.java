// Adapter for kotlinx.coroutines' context scope: a CoroutineScope over a given context.
package R4;

import kotlin.coroutines.CoroutineContext;

public final class d_2 implements M4.u_2 {
    private final CoroutineContext context;

    public d_2(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
