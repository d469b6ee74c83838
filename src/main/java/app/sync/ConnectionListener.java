/*
 * Funnels the three connection events into one private report call that invokes statusCallback
 * with a Boolean and a message that may be null. Success sends null, an ended connection sends a
 * fixed text, and a failure sends the exception's message.
 */
package app.sync;

import android.content.Context;

import com.samsung.android.service.health.tracking.HealthTrackerException;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's listener for the health-tracking connection: success, failure and end reach
 * statusCallback as (connected, message). scope is the scope the watch's sends run in.
 */
public final class ConnectionListener implements com.samsung.android.service.health.tracking.ConnectionListener {
    public final Context context;
    /**
     * Created together with the listener and backed by the IO dispatcher, so work launched in it
     * runs off the main thread.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    /**
     * Null until assigned; events that arrive while it is null are dropped, not queued.
     */
    public Function2<Object, Object, Object> statusCallback;

    public ConnectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onConnectionSuccess() {
        report(true, null);
    }

    @Override
    public void onConnectionEnded() {
        report(false, "Connection ended");
    }

    @Override
    public void onConnectionFailed(HealthTrackerException exception) {
        report(false, exception.getMessage());
    }

    private void report(boolean connected, String message) {
        // Read once into a local, so the null check and the call see the same value even if the
        // field is reassigned in between.
        Function2<Object, Object, Object> callback = statusCallback;
        if (callback != null) callback.invoke(connected, message);
    }
}
