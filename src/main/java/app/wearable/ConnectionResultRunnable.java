/*
 * Delivers the outcome of a connection attempt to a method-result callback when run: success with
 * true, or an error with code "CONN_FAIL" and the stored message.
 */
package app.wearable;

import channel.MethodResult;

import com.garnevel.garnevel_flutter.MainActivity;

public final class ConnectionResultRunnable implements Runnable {
    public final boolean success;
    public final MethodResult callback;
    public final String message;

    public ConnectionResultRunnable(boolean success, MethodResult callback, String message) {
        this.success = success;
        this.callback = callback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = MainActivity.DEFAULT_FLAGS;
        boolean success = this.success;
        MethodResult callback = this.callback;
        if (success) {
            callback.success(Boolean.TRUE);
        } else {
            // The message may be null, and no details object is sent with the error.
            callback.error("CONN_FAIL", this.message, null);
        }
    }
}
