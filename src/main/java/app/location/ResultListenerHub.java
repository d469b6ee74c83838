/*
 * Picks a location provider for the device and forwards activity results to registered providers
 * until one of them claims the result.
 */
package app.location;

import android.content.Context;
import android.content.Intent;

import availability.ServiceAvailability;
import availability.ServiceVersion;

import channel.ResultListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ResultListenerHub implements ResultListener {
    public static ResultListenerHub instance;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * useStub forces the platform provider; otherwise Play services must report 0 from the
     * availability check. A NoClassDefFoundError counts as not ready, so the platform provider is
     * the fallback.
     */
    public static LocationProvider createProvider(Context context, boolean useStub, ProviderCallback callback) {
        if (useStub) {
            return new SystemLocationProvider(context, callback);
        }
        boolean playServicesReady = false;
        try {
            playServicesReady = ServiceAvailability.INSTANCE.check(context, ServiceVersion.REQUIRED) == 0;
        } catch (NoClassDefFoundError e) {
            // Play services classes are missing; fall back to the platform provider.
        }
        if (playServicesReady) {
            return new PlayServicesProvider(context, callback);
        }
        return new SystemLocationProvider(context, callback);
    }
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The copy-on-write list iterates over a snapshot, so listeners added or removed meanwhile
        // do not disturb the loop; the first provider that returns true stops it.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            if (((LocationProvider) iterator.next()).handleActivityResult(requestCode, resultCode)) {
                return true;
            }
        }
        return false;
    }
}
