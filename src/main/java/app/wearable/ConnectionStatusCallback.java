/*
 * Adapts a two-argument connection status (a Boolean flag and a String message) into a
 * ConnectionResultRunnable posted to the activity's mainHandler. The MethodResult is therefore
 * answered on that handler's thread, not on the caller's thread.
 */
package app.wearable;

import channel.MethodResult;

import com.garnevel.garnevel_flutter.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConnectionStatusCallback implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final MethodResult result;

    public ConnectionStatusCallback(MainActivity mainActivity, MethodResult result) {
        this.activity = mainActivity;
        this.result = result;
    }

    @Override
    public final Object invoke(Object connected, Object message) {
        // A null or non-Boolean flag throws here, before anything is posted.
        boolean booleanValue = ((Boolean) connected).booleanValue();
        this.activity.mainHandler.post(new ConnectionResultRunnable(booleanValue, this.result, (String) message));
        return Unit.INSTANCE;
    }
}
