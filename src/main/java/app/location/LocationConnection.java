/*
 * Groups a PlayServicesProvider, its ProviderCallback and a Context in final fields so the three
 * travel together as one value.
 */
package app.location;

import android.content.Context;

public final class LocationConnection {
    public final PlayServicesProvider client;
    public final ProviderCallback callback;
    public final Context context;
    public LocationConnection(PlayServicesProvider client, ProviderCallback callback, Context context) {
        this.client = client;
        this.callback = callback;
        this.context = context;
    }
}
