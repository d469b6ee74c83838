// Stand-in for the Play services API client: it runs calls, and removes a listener by its key.
package wearable;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ApiClient {
    public final Context context;
    public final Looper looper;

    public ApiClient(Context context) {
        this.context = context;
        this.looper = Looper.getMainLooper();
    }

    public void execute(ApiCall call) {
        call.run(context);
    }

    public Task<Boolean> unregisterListener(ListenerKey key, int methodKey) {
        return Tasks.forResult(DataLayer.removeListener(key.listener));
    }
}
