/*
 * Robolectric tests of provider selection, the location-enabled check, activity-result routing and
 * MultiEventHandler's location fetch. The package manager, location manager and permissions are
 * changed through shadows, so each test sets up the state it relies on.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.RemoteException;

import availability.ServiceVersion;
import features.LocationFeatures;
import gmsclient.LocationClient;
import gmsclient.LocationServiceBinder;
import tasks.ResultSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createProviderPicksPlayServicesOnlyWhenAvailable() {
        // With no Play services package installed, the platform provider is chosen.
        assertEquals(SystemLocationProvider.class, ResultListenerHub.createProvider(app, false, null).getClass());
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // A version one below ServiceVersion.REQUIRED still gives the platform provider; at
        // REQUIRED the Play services provider is chosen.
        gms.setLongVersionCode(ServiceVersion.REQUIRED - 1);
        shadowOf(app.getPackageManager()).installPackage(gms);
        assertEquals(SystemLocationProvider.class, ResultListenerHub.createProvider(app, false, null).getClass());
        gms.setLongVersionCode(ServiceVersion.REQUIRED);
        shadowOf(app.getPackageManager()).installPackage(gms);
        assertEquals(PlayServicesProvider.class, ResultListenerHub.createProvider(app, false, null).getClass());
        // A true second argument forces the platform provider even though a recent enough Play
        // services package is installed.
        assertEquals(SystemLocationProvider.class, ResultListenerHub.createProvider(app, true, null).getClass());
    }

    @Test
    public void locationIsEnabledWhenGpsOrNetworkIsOn() {
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Each row is gps, network, expected: off and off give false, and either one on gives
        // true.
        boolean[][] cases = {{false, false, false}, {true, false, true}, {false, true, true}};
        for (boolean[] c : cases) {
            manager.setProviderEnabled("gps", c[0]);
            manager.setProviderEnabled("network", c[1]);
            assertEquals(c[2], LocationProvider.isLocationEnabled(app));
        }
    }

    @Test
    public void activityResultStopsAtTheFirstProviderThatClaimsIt() {
        List<String> told = new ArrayList<>();
        ResultListenerHub hub = new ResultListenerHub();
        // Order matters: the platform provider returns false, the first Play services provider
        // claims the code, and the second is never asked.
        hub.listeners.add(new SystemLocationProvider(app, resolved -> told.add("system")));
        hub.listeners.add(new PlayServicesProvider(app, resolved -> told.add("first " + resolved)));
        hub.listeners.add(new PlayServicesProvider(app, resolved -> told.add("second " + resolved)));
        assertTrue(hub.onActivityResult(PlayServicesProvider.REQUEST_CODE, Activity.RESULT_OK, null));
        // A code that no provider owns returns false and tells nobody, so told holds only the
        // first provider's result.
        assertFalse(hub.onActivityResult(PlayServicesProvider.REQUEST_CODE + 1, Activity.RESULT_OK, null));
        assertEquals(List.of("first true"), told);
    }

    @Test
    public void acceptUsesTheNewestCallTheServiceOffers() {
        Location fix = new Location("gps");
        fix.setLatitude(52.5);
        // The fetch below is expected to return this last known gps fix, which needs the
        // fine-location permission granted next.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Integer> codes = new ArrayList<>();
        // Records every transaction code that the client sends to the service.
        LocationServiceBinder service = new LocationServiceBinder(app) {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                codes.add(code);
                return super.onTransact(code, data, reply, flags);
            }
        };
        // Three offers: both features, only BASIC, and none; each must still yield the same fix.
        LocationFeatures[][] offers = {{LocationFeatures.BASIC, LocationFeatures.EXTENDED}, {LocationFeatures.BASIC}, {}};
        for (LocationFeatures[] features : offers) {
            ResultSource result = new ResultSource();
            new MultiEventHandler(0).accept(new LocationClient(service, features), result);
            assertEquals(52.5, result.result.getLatitude(), 0);
        }
        // One transaction per offer, in offer order, with a different code for each feature set.
        assertEquals(List.of(90, 82, 7), codes);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Without the permission, the fetch throws SecurityException instead of returning a
        // result.
        assertThrows(SecurityException.class,
                () -> new MultiEventHandler(0).accept(new LocationClient(service), new ResultSource()));
    }
}
