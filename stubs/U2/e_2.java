// Stand-in for the Wearable clients: kind 0 looks up capable nodes, kind 1 sends messages, the message client adds
// listeners; h is the API client that runs calls.
package U2;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class e_2 extends u2.f_2 {
    public final u2.f_2 h;

    public e_2(Context context, u2.e_2 settings) {
        this(context, settings, 1);
    }

    public e_2(Context context, u2.e_2 settings, int kind) {
        super(context);
        this.h = this;
    }

    public e_2(Context context, Object activity, T2.e_2 api, T2.d_2 options, u2.e_2 settings) {
        this(context, settings, 0);
    }

    public Task<Void> e(T2.c_2 listener) {
        wearable.DataLayer.addListener(listener);
        return Tasks.forResult(null);
    }

    public Task<T2.a_2> f() {
        return Tasks.forResult(new T2.a_2(wearable.DataLayer.connectedNodes()));
    }
}
