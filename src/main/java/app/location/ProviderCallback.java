/*
 * A one-method listener; PlayServicesProvider passes true only for RESULT_OK.
 */
package app.location;

/**
 * Told how a location-settings resolution that a provider started has ended.
 */
public interface ProviderCallback {
    public void onResolutionResult(boolean resolved);
}
