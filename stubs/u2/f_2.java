// Stand-in for the Play services API client: f is its looper, a runs a call, c removes a listener by its key.
package u2;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class f_2 {
    public final Context context;
    public final Looper f;

    public f_2(Context context) {
        this.context = context;
        this.f = Looper.getMainLooper();
    }

    public void a(U2.Call call) {
        call.run(context);
    }

    public Task<Boolean> c(v2.i_2 key, int errorCode) {
        return Tasks.forResult(wearable.DataLayer.removeListener(key.listener));
    }
}
