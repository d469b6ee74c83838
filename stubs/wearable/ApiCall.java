// Stand-in for a Play services API call: run keeps its result or its error for PendingResults.toTask.
package wearable;

import android.content.Context;

public abstract class ApiCall {
    public Object result;
    public Exception error;

    protected abstract Object execute(Context context);

    public final void run(Context context) {
        try {
            result = execute(context);
        } catch (Exception e) {
            error = e;
        }
    }
}
