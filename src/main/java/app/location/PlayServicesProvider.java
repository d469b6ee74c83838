/*
 * Checks location settings from the device's enabled state and, when location is off, wraps the
 * system location-settings screen in a PendingIntent that the caller receives through the request
 * callback. The caller then passes that ResolutionStatus, with an Activity, to startResolution,
 * which launches it under REQUEST_CODE. The Activity's result must be routed back into
 * handleActivityResult, which turns it into a boolean for the ProviderCallback. connect tells the
 * registered ConnectionCallbacks at once, so setConnectionCallbacks has to be called before
 * connect.
 */
package app.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

import events.EventCallback;

import failures.ErrorCallback;

import hooks.ConnectionCallbacks;

/**
 * The Play services backend. Its settings check reports what the device has; when location is
 * off, the resolution is started for a result, which comes back under REQUEST_CODE.
 */
public final class PlayServicesProvider implements LocationProvider {
    /**
     * Serves as both the PendingIntent request code and the startIntentSenderForResult code, so
     * handleActivityResult can tell this provider's answer apart from other activity results.
     */
    public static final int REQUEST_CODE = 0x4c50;
    public final Context context;
    public final ProviderCallback callback;
    public ConnectionCallbacks connectionCallbacks;
    public PlayServicesProvider(Context context, ProviderCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode) {
        // Any other code returns false, so a caller holding several listeners can ask the next
        // one.
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // The resolution answers RESULT_OK when the user turned location on.
        callback.onResolutionResult(resultCode == Activity.RESULT_OK);
        return true;
    }
    @Override
    public void setConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks = callbacks;
    }
    @Override
    public void connect() {
        // The location service stand-in runs in process, so it is ready at once.
        if (connectionCallbacks != null) {
            connectionCallbacks.onConnected();
        }
    }
    /**
     * Satisfied settings give result true; otherwise request gets the status to resolve.
     */
    @Override
    public void checkLocationSettings(EventCallback request, EventCallback result) {
        // Location counts as on when GPS or network is enabled; in that case no PendingIntent is
        // built and request is never called.
        if (LocationProvider.isLocationEnabled(context)) {
            result.onEvent(Boolean.TRUE);
            return;
        }
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        request.onEvent(new ResolutionStatus(
                PendingIntent.getActivity(context, REQUEST_CODE, settings, PendingIntent.FLAG_IMMUTABLE)));
    }
    @Override
    public void startResolution(Activity activity, ResolutionStatus status, ErrorCallback callback) {
        try {
            // With no fill-in intent and zero flags, the settings intent is launched unchanged,
            // and its result returns to the activity under REQUEST_CODE.
            activity.startIntentSenderForResult(status.resolution.getIntentSender(), REQUEST_CODE, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // A failure to send the PendingIntent is reported through the ErrorCallback instead of
            // propagating, and no ProviderCallback result follows.
            callback.onError(e);
        }
    }
}
