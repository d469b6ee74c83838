/*
 * Immutable carrier from the request callback of checkLocationSettings to startResolution, holding
 * the settings PendingIntent.
 */
package app.location;

import android.app.PendingIntent;

/**
 * A settings check that is not satisfied, with the screen that can resolve it.
 */
public final class ResolutionStatus {
    public final PendingIntent resolution;
    public ResolutionStatus(PendingIntent resolution) {
        this.resolution = resolution;
    }
}
