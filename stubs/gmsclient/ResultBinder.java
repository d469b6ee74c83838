// Stand-in for Play services' result callback binder: the service's answer completes the ResultSource.
package gmsclient;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.ResultSource;

public final class ResultBinder extends Binder {
    public static final String DESCRIPTOR = "gmsclient.ResultBinder";
    public final int kind;
    public final ResultSource source;

    public ResultBinder(int kind, ResultSource source) {
        this.kind = kind;
        this.source = source;
    }

    /** FIRST_CALL_TRANSACTION carries an exception or none, then the location. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != FIRST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        try {
            data.readException();
        } catch (RuntimeException e) {
            source.setException(e);
            return true;
        }
        source.setResult(ParcelHelper.read(data, Location.CREATOR));
        return true;
    }
}
