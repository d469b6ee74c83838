// Stand-in for the tracking SDK's binder interface of the health-tracking service.
package connection;

import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.service.health.tracking.data.TrackerUserProfile;

import java.util.List;

public interface TrackingService extends IInterface {
    void createHealthTracker(String appId, String trackerType, TrackerUserProfile profile, String exerciseType) throws RemoteException;

    void setDataTypes(String appId, String trackerType, List dataTypes) throws RemoteException;

    void setEventListener(String appId, String trackerType, IInterface listener) throws RemoteException;

    void unsetEventListener(String appId, String trackerType) throws RemoteException;

    void flush(String appId, String trackerType) throws RemoteException;

    void setExerciseState(String appId, String trackerType, String state) throws RemoteException;

    void setExerciseData(String appId, String trackerType, String dataType, float[] values, long[] timestamps) throws RemoteException;
}
