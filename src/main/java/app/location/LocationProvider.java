/*
 * Declares what a location provider must offer: connecting, checking and resolving location
 * settings, and answering activity results. It also has a static helper that reports whether the
 * device has location turned on.
 */
package app.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import events.EventCallback;

import failures.ErrorCallback;

import hooks.ConnectionCallbacks;

public interface LocationProvider {
    public boolean handleActivityResult(int requestCode, int resultCode);
    public void setConnectionCallbacks(ConnectionCallbacks callbacks);
    public void connect();
    public void checkLocationSettings(EventCallback request, EventCallback result);
    public void startResolution(Activity activity, ResolutionStatus status, ErrorCallback callback);
    /**
     * Returns true when either the "gps" or the "network" provider is enabled, so one disabled
     * provider alone does not make the result false.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService("location");
        boolean gpsEnabled = lm.isProviderEnabled("gps");
        boolean networkEnabled = lm.isProviderEnabled("network");
        return gpsEnabled || networkEnabled;
    }
}
