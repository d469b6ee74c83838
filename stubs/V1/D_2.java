// Adapter for kotlin.LazyKt: v is lazy(mode, initializer).
package V1;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class D_2 {
    public static p4.c_2 v(LazyThreadSafetyMode mode, Function0<?> initializer) {
        return new p4.c_2(LazyKt.lazy(mode, initializer));
    }
}
