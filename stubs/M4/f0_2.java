// Stands for kotlinx.coroutines.JobSupport: p_2 is the field updater of its parent handle.
package M4;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class f0_2 implements W_2 {
    public static final AtomicReferenceFieldUpdater<f0_2, Object> p_2 =
            AtomicReferenceFieldUpdater.newUpdater(f0_2.class, Object.class, "parentHandle");
    private volatile Object parentHandle;

    /** A job attached to parent (null for a root job). */
    public f0_2(W_2 parent) {
        if (parent != null) {
            p_2.set(this, (k_2) () -> parent);
        }
    }
}
