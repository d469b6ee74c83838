// Stand-in for the Wearable listener service base: the data layer calls onMessageReceived for each message it delivers.
package wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service implements MessageListener {
    @Override
    public void onMessageReceived(com.google.android.gms.wearable.internal.zzgp event) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
