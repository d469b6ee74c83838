// Stand-in for Play services' PendingResult-to-Task bridge: the call's result through a converter, or its error.
package x2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.function.Function;

public final class e_2 {
    public static Task<Object> j(U2.Call call, Function<Object, Object> converter) {
        if (call.error != null) return Tasks.forException(call.error);
        return Tasks.forResult(converter.apply(call.result));
    }
}
