// Stand-in for the Wearable listener service base: the data layer calls c for each message it delivers.
package T2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class f_2 extends Service implements c_2 {
    @Override
    public void c(com.google.android.gms.wearable.internal.zzgp event) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
