package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.samsung.android.service.health.HealthServiceStandIn;
import com.samsung.android.service.health.tracking.HealthTrackerCapability;
import com.samsung.android.service.health.tracking.data.HealthTrackerType;

import connector.ConnectTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import util.ProfileValidator;

/** Installs the watch's health-tracking service stand-in under Robolectric and pushes data from it. */
public final class HealthServiceInstall {
    public static final ComponentName COMPONENT = new ComponentName(ConnectTask.SERVICE_PACKAGE, HealthServiceStandIn.class.getName());
    /** The stand-in installed last. */
    public static HealthServiceStandIn service;

    private HealthServiceInstall() {
    }

    /**
     * Installs the health service (versionCode 160503000 or more connects) listing the given tracker
     * types as supported, and makes binding to it deliver the stand-in's binder. The client's cached
     * capability is dropped, as in a fresh process.
     */
    public static HealthServiceStandIn install(int versionCode, HealthTrackerType... supported) {
        Apps.install(ConnectTask.SERVICE_PACKAGE, versionCode);
        service = Robolectric.setupService(HealthServiceStandIn.class);
        for (HealthTrackerType type : supported) {
            service.supportedTypes.add(ProfileValidator.toTrackerTypeName(type));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ConnectTask.ACTION).setPackage(ConnectTask.SERVICE_PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, COMPONENT, service.onBind(intent));
        HealthTrackerCapability.instance = null;
        return service;
    }

    /**
     * Pushes one HEART_RATE_CONTINUOUS data point (status 1, each IBI with status 0) to the listeners
     * registered with the stand-in; returns how many listeners got it.
     */
    public static int pushHeartRate(int heartRate, int... ibis) {
        // Layout: heart rate, a 0, status 1, the IBI count, then one (IBI, 0) pair per interval.
        // For example, pushHeartRate(72, 800, 810) builds [72, 0, 1, 2, 800, 0, 810, 0], which is
        // 4 + 2 * 2 = 8 values; with no IBIs it is just [72, 0, 1, 0].
        Number[] values = new Number[4 + 2 * ibis.length];
        values[0] = heartRate;
        values[1] = 0;
        values[2] = 1;
        values[3] = ibis.length;
        for (int i = 0; i < ibis.length; i++) {
            values[4 + 2 * i] = ibis[i];
            values[5 + 2 * i] = 0;
        }
        try {
            // The point is stamped with the current wall-clock time and goes only to listeners
            // whose key ends in "/HEART_RATE", so a return of 0 means none is registered yet.
            return service.push("HEART_RATE", HealthServiceStandIn.dataPoint(System.currentTimeMillis(), values));
        } catch (RemoteException e) {
            // Rethrown unchecked, so tests can call this without declaring RemoteException.
            throw new IllegalStateException(e);
        }
    }
}
