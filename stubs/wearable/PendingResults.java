// Stand-in for Play services' PendingResult-to-Task bridge: the call's result through a converter, or its error.
package wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.function.Function;

public final class PendingResults {
    public static Task<Object> toTask(ApiCall call, Function<Object, Object> converter) {
        if (call.error != null) return Tasks.forException(call.error);
        return Tasks.forResult(converter.apply(call.result));
    }
}
