// Stand-in for the tracking SDK's connector: the one shared connection to the health-tracking service.
package connector;

import android.content.Context;
import android.content.ServiceConnection;

import com.samsung.android.service.health.tracking.ConnectionListener;

import connection.TrackingService;

public class HealthTrackingConnector {
    /** Told of the outcome of the latest connectService. */
    public static ConnectionListener connectionListener;
    private static HealthTrackingConnector instance;

    /** The caller's package name. */
    public String packageName;
    /** The id the service keys this app's trackers by (the package name), set once connected. */
    public Object appId;
    /** The service's proxy, set once connected. */
    public TrackingService binder;
    /** The binding that disconnect releases. */
    public ServiceConnection serviceConnection;

    public static synchronized HealthTrackingConnector getInstance() {
        if (instance == null) {
            instance = new HealthTrackingConnector();
        }
        return instance;
    }

    public void disconnect(Context context) {
        ServiceConnection connection = serviceConnection;
        serviceConnection = null;
        binder = null;
        if (connection != null) {
            context.unbindService(connection);
        }
    }
}
