package app.wearable;

// 协程体：把布尔结果交给回调
public final class BooleanCallbackContinuation extends v4.i_2 implements C4.e_2 {
    public final B3.m_2 callback;
    public final boolean flag;

    public BooleanCallbackContinuation(B3.m_2 callback, boolean flag, t4.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.flag = flag;
    }

    @Override // C4.e_2
    public final Object f(Object obj, Object obj2) {
        return ((BooleanCallbackContinuation) j((M4.u_2) obj, (t4.c_2) obj2)).l(p4.l_2.a);
    }

    @Override
    public final t4.c_2 j(Object obj, t4.c_2 continuation) {
        // Each start gets a fresh instance that carries the same callback and flag.
        return new BooleanCallbackContinuation(this.callback, this.flag, continuation);
    }

    /**
     * The body never suspends. It delivers the flag once and completes with the unit value.
     */
    @Override
    public final Object l(Object obj) {
        W1.x_2.f0(obj);
        this.callback.a(Boolean.valueOf(this.flag));
        return p4.l_2.a;
    }
}
