// Stand-in for Play services' location client: the connected service binder and the features it offers.
package gmsclient;

import android.os.IBinder;

import features.LocationFeatures;

import java.util.Arrays;
import java.util.List;

public final class LocationClient {
    private final IBinder service;
    private final List<LocationFeatures> features;

    public LocationClient(IBinder service, LocationFeatures... features) {
        this.service = service;
        this.features = Arrays.asList(features);
    }

    public boolean hasFeature(LocationFeatures feature) {
        return features.contains(feature);
    }

    public LocationService getService() {
        return new LocationService(service);
    }
}
