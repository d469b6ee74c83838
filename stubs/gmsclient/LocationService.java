// Stand-in for Play services' location service proxy.
package gmsclient;

import android.os.IBinder;

import binder.BaseProxy;

public final class LocationService extends BaseProxy {
    public static final String DESCRIPTOR = "gmsclient.LocationService";

    public LocationService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
