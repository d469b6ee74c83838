// Stand-in for the tracking SDK's connect step: binds to the health-tracking service and waits for its binder.
package connector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import connection.TrackingServiceProxy;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class ConnectTask implements Callable<Boolean> {
    public static final String SERVICE_PACKAGE = "com.samsung.android.service.health";
    public static final String ACTION = "com.samsung.android.service.health.tracking.BIND";

    public final int kind;
    public final HealthTrackingConnector connector;
    public final Context context;

    public ConnectTask(int kind, HealthTrackingConnector connector, Context context) {
        this.kind = kind;
        this.connector = connector;
        this.context = context;
    }

    /**
     * The caller blocks its own thread (the main thread) on this task, so the service connection
     * is delivered on the binding thread rather than posted to the main looper.
     */
    @Override
    public Boolean call() throws InterruptedException {
        final CountDownLatch connected = new CountDownLatch(1);
        final IBinder[] service = new IBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service[0] = binder;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After disconnect released this binding, the end was asked for and is not reported.
                if (connector.serviceConnection != this) return;
                connector.binder = null;
                HealthTrackingConnector.connectionListener.onConnectionEnded();
            }

            @Override
            public void onNullBinding(ComponentName name) {
                connected.countDown();
            }
        };
        // Kept even when binding is refused, so disconnect releases it.
        connector.serviceConnection = connection;
        Intent intent = new Intent(ACTION).setPackage(SERVICE_PACKAGE);
        if (!context.bindService(intent, Context.BIND_AUTO_CREATE, Runnable::run, connection)) {
            return Boolean.FALSE;
        }
        connected.await();
        if (service[0] == null) {
            return Boolean.FALSE;
        }
        connector.binder = new TrackingServiceProxy(service[0]);
        connector.appId = connector.packageName;
        HealthTrackingConnector.connectionListener.onConnectionSuccess();
        return Boolean.TRUE;
    }
}
