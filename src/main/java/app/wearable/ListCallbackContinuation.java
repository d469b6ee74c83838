package app.wearable;

import java.util.List;

// 协程体：把列表结果交给回调
public final class ListCallbackContinuation extends v4.i_2 implements C4.e_2 {
    public final B3.m_2 callback;
    public final Object list;

    public ListCallbackContinuation(B3.m_2 callback, List list, t4.c_2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.list = list;
    }

    @Override // C4.e_2
    public final Object f(Object obj, Object obj2) {
        return ((ListCallbackContinuation) j((M4.u_2) obj, (t4.c_2) obj2)).l(p4.l_2.a);
    }

    @Override
    public final t4.c_2 j(Object obj, t4.c_2 continuation) {
        // Each start gets a fresh instance that carries the same callback and list.
        return new ListCallbackContinuation(this.callback, (List) this.list, continuation);
    }

    /**
     * The body never suspends. It hands the list over once and completes.
     */
    @Override
    public final Object l(Object obj) {
        W1.x_2.f0(obj);
        this.callback.a(this.list);
        return p4.l_2.a;
    }
}
