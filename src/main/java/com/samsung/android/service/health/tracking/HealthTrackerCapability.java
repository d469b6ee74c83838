/*
 * Reports the library version and the tracker types the connected service supports. The supported
 * list is fetched once over a raw binder transaction on the shared connector. The returned names
 * are turned into HealthTrackerType values through ProfileValidator and kept in this instance for
 * later calls.
 */
package com.samsung.android.service.health.tracking;

import connector.HealthTrackingConnector;
import connection.TrackingService;
import connection.TrackingServiceProxy;

import util.ProfileValidator;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.service.health.tracking.data.HealthTrackerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HealthTrackerCapability
{
    public static HealthTrackerCapability instance;
    public ArrayList<String> supportedTypeNames = null;
    /**
     * Filled once from the service's names. The same list object is returned on every successful
     * call.
     */
    public final ArrayList<HealthTrackerType> supportedTrackerTypes = new ArrayList();

    public String getVersion()
    {
        Log.i("HealthTracker Version ", "1.4.01.00");
        return "1.4.01.00";
    }

    public List<HealthTrackerType> getSupportHealthTrackerTypes()
    {
        final ArrayList<HealthTrackerType> supportedTrackerTypes = this.supportedTrackerTypes;
        HealthTrackingConnector client = HealthTrackingConnector.getInstance();
        try {
            TrackingService stub = (TrackingService) client.binder;
            if (stub != null) {
                // After the first successful query, calls return the cached list without
                // contacting the service. If the query throws RemoteException, the names stay null,
                // the caller gets IllegalStateException, and the next call retries.
                if (this.supportedTypeNames == null) {
                    TrackingServiceProxy proxy = (TrackingServiceProxy) stub;
                    // Both parcels are recycled in the finally block, even when the transaction
                    // throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    ArrayList<String> typeNames;
                    try {
                        // Transaction 5 returns the names of the supported tracker types
                        data.writeInterfaceToken("com.samsung.android.service.health.tracking.IClientEventListener");
                        proxy.remote.transact(5, data, reply, 0);
                        // Rethrows any exception the service wrote into the reply before the names
                        // are read.
                        reply.readException();
                        typeNames = reply.createStringArrayList();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    this.supportedTypeNames = typeNames;
                    Log.i("HealthTrackerCapability", "supported List: " + this.supportedTypeNames.toString());
                    // One name may yield several types, and null results are skipped.
                    Iterator it = this.supportedTypeNames.iterator();
                    while (it.hasNext())
                    {
                        Iterator<HealthTrackerType> iit = ProfileValidator.toHealthTrackerTypes((String)it.next()).iterator();
                        while(iit.hasNext()) {
                            HealthTrackerType type = iit.next();
                            if (type != null) {
                                supportedTrackerTypes.add(type);
                            }
                        }
                    }
                    Log.i("HealthTrackerCapability", "supported List : " + supportedTrackerTypes.toString());
                    return supportedTrackerTypes;
                }
            } else {
                // A null binder throws even when names are already cached, because this check
                // comes before the cache check.
                throw new IllegalStateException("Client binder is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IllegalStateException("Supported tracker types unavailable", e);
        }
        Log.i("HealthTrackerCapability", "supportedTrackerTypes not null");
        // Cached path, returning the list built on the first successful call.
        return supportedTrackerTypes;
    }
}
