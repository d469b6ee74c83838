/*
 * Answers settings checks straight from the device's enabled state and, when asked to resolve,
 * opens the location settings screen without waiting for a result. connect reports readiness
 * synchronously, so callbacks set after it are not told.
 */
package app.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import events.EventCallback;

import failures.ErrorCallback;

import hooks.ConnectionCallbacks;

/**
 * The platform backend over LocationManager. It starts no activity for a result, so it claims
 * none; resolving only opens the system's location settings.
 */
public final class SystemLocationProvider implements LocationProvider {
    public final Context context;
    public final ProviderCallback callback;
    public ConnectionCallbacks connectionCallbacks;
    public SystemLocationProvider(Context context, ProviderCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode) {
        // Always false, so in a hub's loop every result passes on to the next listener, including
        // results under PlayServicesProvider's REQUEST_CODE.
        return false;
    }
    @Override
    public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks = callbacks;
    }
    @Override
    public void connect() {
        // LocationManager is always there, so there is nothing to wait for.
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected();
        }
    }
    @Override
    public void checkLocationSettings(EventCallback request, EventCallback result) {
        // Always answers through result, with true or false, and never through request, so this
        // provider never produces a ResolutionStatus.
        result.onEvent(LocationProvider.isLocationEnabled(context));
    }
    @Override
    public void startResolution(Activity activity, ResolutionStatus status, ErrorCallback callback) {
        try {
            // The screen is started without a result, so the only way to learn whether the user
            // turned location on is to check again.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // Thrown when no activity handles the settings action; it is reported, not rethrown.
            callback.onError(e);
        }
    }
}
