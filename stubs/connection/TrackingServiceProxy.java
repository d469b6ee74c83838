// Stand-in for the tracking SDK's binder proxy: each call is one transaction to the health-tracking service.
package connection;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.service.health.tracking.data.TrackerUserProfile;

import java.util.List;
import java.util.function.Consumer;

public class TrackingServiceProxy implements TrackingService {
    public static final String DESCRIPTOR = "com.samsung.android.service.health.tracking.IClientEventListener";
    public static final int CREATE_HEALTH_TRACKER = 1;
    public static final int SET_DATA_TYPES = 2;
    public static final int SET_EVENT_LISTENER = 3;
    public static final int UNSET_EVENT_LISTENER = 4;
    /** Answers the supported tracker type names (sent by HealthTrackerCapability). */
    public static final int GET_SUPPORTED_TYPES = 5;
    public static final int FLUSH = 6;
    public static final int SET_EXERCISE_STATE = 7;
    public static final int SET_EXERCISE_DATA = 8;

    public final IBinder remote;

    public TrackingServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends one transaction: the interface token, the app id and tracker type, then what write adds. */
    private void call(int code, String appId, String trackerType, Consumer<Parcel> write) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(appId);
            data.writeString(trackerType);
            write.accept(data);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void createHealthTracker(String appId, String trackerType, TrackerUserProfile profile, String exerciseType) throws RemoteException {
        call(CREATE_HEALTH_TRACKER, appId, trackerType, data -> {
            data.writeInt(profile == null ? 0 : 1);
            if (profile != null) {
                data.writeFloat(profile.height);
                data.writeFloat(profile.weight);
                data.writeInt(profile.gender);
            }
            data.writeString(exerciseType);
        });
    }

    @Override
    public void setDataTypes(String appId, String trackerType, List dataTypes) throws RemoteException {
        call(SET_DATA_TYPES, appId, trackerType, data -> data.writeStringList((List<String>) dataTypes));
    }

    @Override
    public void setEventListener(String appId, String trackerType, IInterface listener) throws RemoteException {
        call(SET_EVENT_LISTENER, appId, trackerType, data -> data.writeStrongBinder(listener == null ? null : listener.asBinder()));
    }

    @Override
    public void unsetEventListener(String appId, String trackerType) throws RemoteException {
        call(UNSET_EVENT_LISTENER, appId, trackerType, data -> { });
    }

    @Override
    public void flush(String appId, String trackerType) throws RemoteException {
        call(FLUSH, appId, trackerType, data -> { });
    }

    @Override
    public void setExerciseState(String appId, String trackerType, String state) throws RemoteException {
        call(SET_EXERCISE_STATE, appId, trackerType, data -> data.writeString(state));
    }

    @Override
    public void setExerciseData(String appId, String trackerType, String dataType, float[] values, long[] timestamps) throws RemoteException {
        call(SET_EXERCISE_DATA, appId, trackerType, data -> {
            data.writeString(dataType);
            data.writeFloatArray(values);
            data.writeLongArray(timestamps);
        });
    }
}
