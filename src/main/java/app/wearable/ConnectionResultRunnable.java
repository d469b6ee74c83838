package app.wearable;

import com.garnevel.garnevel_flutter.MainActivity;

/**
 * Reports a connection outcome to the callback. Success gives TRUE. Failure gives an error with
 * code CONN_FAIL and the stored message.
 */
public final class ConnectionResultRunnable implements Runnable {
    public final boolean success;
    public final B3.m_2 callback;
    public final String message;

    public ConnectionResultRunnable(boolean success, B3.m_2 callback, String message) {
        this.success = success;
        this.callback = callback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = MainActivity.DEFAULT_FLAGS;
        boolean success = this.success;
        B3.m_2 callback = this.callback;
        if (success) {
            callback.a(Boolean.TRUE);
        } else {
            callback.c("CONN_FAIL", this.message, null);
        }
    }
}
