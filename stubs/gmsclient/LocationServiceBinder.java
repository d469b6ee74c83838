// Stand-in for the Play services location service: answers last-location calls with the device's newest known fix.
package gmsclient;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.location.LastLocationRequest;

public class LocationServiceBinder extends Binder {
    private final Context context;

    public LocationServiceBinder(Context context) {
        this.context = context;
    }

    /**
     * Code 7 answers in the reply; 82 (request, result binder) and 90 (request, callback parameters)
     * answer on the caller's binder. Without a location permission the answer is a SecurityException.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 7 && code != 82 && code != 90) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(LocationService.DESCRIPTOR);
        IBinder callback = null;
        if (code != 7) {
            ParcelHelper.read(data, LastLocationRequest.CREATOR);
            callback = code == 90 ? ParcelHelper.read(data, zzee.CREATOR).callback : data.readStrongBinder();
            reply = Parcel.obtain();
            reply.writeInterfaceToken(ResultBinder.DESCRIPTOR);
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            reply.writeException(new SecurityException("Location permission is not granted"));
        } else {
            reply.writeNoException();
            ParcelHelper.write(reply, lastLocation());
        }
        if (callback != null) {
            try {
                callback.transact(FIRST_CALL_TRANSACTION, reply, null, FLAG_ONEWAY);
            } finally {
                reply.recycle();
            }
        }
        return true;
    }

    private Location lastLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
