/*
 * Wraps one tracker session in the remote tracking service. Every constructor except the one
 * taking an int resolves the tracker's type name, takes the shared connector and asks the service
 * to create the tracker at once. Each later call goes through the connector's binder, cast to the
 * proxy, and passes the connector's app ID with that type name. setEventListener must succeed
 * before flush or setExerciseState does anything, and setExerciseState(START) must come before
 * setExerciseData. The exercise start time that START records lives in ProfileValidator and is
 * shared by all instances.
 */
package com.samsung.android.service.health.tracking;

import connector.HealthTrackingConnector;
import connection.TrackingService;
import connection.TrackingServiceProxy;

import util.ProfileValidator;

import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.service.health.tracking.data.DataPoint;
import com.samsung.android.service.health.tracking.data.DataType;
import com.samsung.android.service.health.tracking.data.ExerciseState;
import com.samsung.android.service.health.tracking.data.ExerciseType;
import com.samsung.android.service.health.tracking.data.HealthTrackerType;
import com.samsung.android.service.health.tracking.data.TrackerUserProfile;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class HealthTracker
{
    /**
     * Exercise name sent to the service when the tracker is created. It stays null unless the
     * exercise constructor sets it.
     */
    public String exerciseType = null;
    /**
     * True between an accepted START and a later STOP. STOP and setExerciseData both check it.
     */
    public boolean exerciseStarted = false;
    /**
     * Data type names that are sent to the service before the listener when the list has entries.
     * Null unless the set constructor fills it.
     */
    public List dataTypes = null;
    /**
     * Set only after the service accepts the listener. flush and setExerciseState both check it.
     */
    public boolean listenerRegistered;
    public HealthTrackingConnector client;
    public final String trackerType;
    public TrackerUserProfile userProfile;
    /**
     * Binder stub wrapping the app's listener. It is created lazily in setEventListener and
     * dropped in unsetEventListener.
     */
    public ServiceEventListenerStub serviceListener;

    public interface TrackerEventListener
    {
        void onDataReceived(List<DataPoint> list);

        void onError(TrackerError trackerError);

        void onFlushCompleted();
    }

    public enum TrackerError
    {
        PERMISSION_ERROR,
        SDK_POLICY_ERROR
    }

    public HealthTracker(HealthTrackerType trackerType, TrackerUserProfile userProfile)
    {
        this.trackerType = ProfileValidator.toTrackerTypeName(trackerType);
        this.client = HealthTrackingConnector.getInstance();
        this.userProfile = userProfile;
        createHealthTracker();
    }

    /**
     * Only WALKING and RUNNING map to a name. Any other exercise type leaves an empty string.
     */
    public HealthTracker(HealthTrackerType trackerType, TrackerUserProfile userProfile, ExerciseType exerciseType)
    {
        this.trackerType = ProfileValidator.toTrackerTypeName(trackerType);
        String type = "";
        switch (exerciseType) {
            case WALKING: type = "WALKING"; break;
            case RUNNING: type = "RUNNING"; break;
        }
        this.exerciseType = type;
        this.client = HealthTrackingConnector.getInstance();
        this.userProfile = userProfile;
        createHealthTracker();
    }

    public HealthTracker(HealthTrackerType trackerType, Set<?> dataTypes)
    {
        this.trackerType = ProfileValidator.toTrackerTypeName(trackerType);
        // Each element must be a DataType, mapped through getDataName, or another enum, mapped
        // through name(). Anything else fails the cast with ClassCastException.
        this.dataTypes = dataTypes.stream().map(e -> e instanceof DataType ? ((DataType) e).getDataName() : ((Enum<?>) e).name()).collect(Collectors.toList());
        this.client = HealthTrackingConnector.getInstance();
        createHealthTracker();
    }

    public HealthTracker(HealthTrackerType trackerType)
    {
        this.trackerType = ProfileValidator.toTrackerTypeName(trackerType);
        this.client = HealthTrackingConnector.getInstance();
        this.userProfile = null;
        createHealthTracker();
    }

    /**
     * Sets only the type name. No connector is taken and no create call reaches the service.
     */
    public HealthTracker(HealthTrackerType trackerType, int dummy)
    {
        this.trackerType = ProfileValidator.toTrackerTypeName(trackerType);
    }

    /**
     * A missing binder throws IllegalStateException, and so does a RemoteException, so no tracker
     * is handed out that the service never created.
     */
    public final void createHealthTracker()
    {
        String trackerTypeString = this.trackerType;
        try {
            TrackingService stub = (TrackingService) this.client.binder;
            if (stub != null) {
                Log.i("HealthTracker", "createHealthTracker of trackerType " + trackerTypeString + " of appID " + (String) this.client.appId + " called");
                ((TrackingServiceProxy) stub).createHealthTracker((String) this.client.appId, trackerTypeString, this.userProfile, this.exerciseType);
            } else {
                throw new IllegalStateException("Client binder is null");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IllegalStateException("createHealthTracker failed", e);
        }
    }

    public void setEventListener(TrackerEventListener listener)
    {
        Log.i("HealthTracker", "setEventListener ");
        String trackerTypeString = this.trackerType;
        // The stub is built once. While it exists, later calls reuse it and do not wrap the
        // listener passed in.
        if (this.serviceListener == null) {
            Log.i("HealthTracker", "serviceListener is null");
            this.serviceListener = new ServiceEventListenerStub(listener, trackerTypeString);
        }
        try {
            TrackingService stub = (TrackingService) this.client.binder;
            if (stub != null) {
                Log.i("HealthTracker", " of appID " + (String) this.client.appId + " called  serviceListener:" + this.serviceListener.toString());
                List dataType = this.dataTypes;
                // Data types go to the service before the listener, and only when the list is
                // non-empty.
                if ((dataType != null) && (!dataType.isEmpty())) {
                    ((TrackingServiceProxy) stub).setDataTypes((String) this.client.appId, trackerTypeString, dataType);
                }
                ((TrackingServiceProxy) stub).setEventListener((String) this.client.appId, trackerTypeString, this.serviceListener);
                // Reached only if both remote calls returned. A RemoteException or a null binder
                // leaves the flag as it was.
                this.listenerRegistered = true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unsetEventListener()
    {
        String trackerTypeString = this.trackerType;
        try {
            TrackingService stub = (TrackingService) this.client.binder;
            if (stub != null) {
                String appId = (String) this.client.appId;
                Log.i("HealthTracker", "unsetListener of trackerType " + trackerTypeString + " of appID " + appId + " called");
                ((TrackingServiceProxy) stub).unsetEventListener(appId, trackerTypeString);
                // For a tracker whose name maps to SWEAT_LOSS, removing the listener also clears
                // the local exercise state.
                if (ProfileValidator.toHealthTrackerTypes(trackerTypeString).contains(HealthTrackerType.SWEAT_LOSS)) {
                    this.exerciseStarted = false;
                }
                this.listenerRegistered = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Cleared even when the remote call failed or the binder was null, so the next
        // setEventListener builds a fresh stub.
        this.serviceListener = null;
    }

    public boolean flush()
    {
        // Returns false before any remote call when no listener is registered.
        if (!this.listenerRegistered) {
            Log.i("HealthTracker", "Listener not set");
            return false;
        }
        String trackerTypeString = this.trackerType;
        // Only these six continuous tracker names support flush. Any other name, or a null one,
        // falls through to the log and returns false.
        if ((trackerTypeString != null) && (trackerTypeString.equals("ACCELEROMETER") || trackerTypeString.equals("PPG_GREEN") ||
                trackerTypeString.equals("HEART_RATE") || trackerTypeString.equals("SKIN_TEMPERATURE_CONTINUOUS") ||
                trackerTypeString.equals("PPG_CONTINUOUS") || trackerTypeString.equals("EDA_CONTINUOUS"))) {
            try {
                TrackingService stub = (TrackingService) this.client.binder;
                if (stub != null) {
                    Log.i("HealthTracker", "flush of trackerType " + trackerTypeString + " of appID " + (String) this.client.appId + " called");
                    ((TrackingServiceProxy) stub).flush((String) this.client.appId, trackerTypeString);
                    return true;
                }
                // Null binder: nothing was sent.
                return false;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        Log.i("HealthTracker", "Flush Not supported for " + trackerTypeString);
        return false;
    }

    public void setExerciseState(ExerciseState exerciseState)
    {
        String trackerTypeString = this.trackerType;
        if (!listenerRegistered) {
            throw new IllegalStateException("Listeners are not registered");
        }
        try {
            TrackingService stub = (TrackingService) this.client.binder;
            if (stub != null) {
                // STOP before any accepted START throws. A repeated START returns without calling
                // the service.
                if ((exerciseState == ExerciseState.STOP) && (!this.exerciseStarted)) {
                    throw new IllegalStateException("Exercise is not started yet");
                }

                if ((exerciseState == ExerciseState.START) && (this.exerciseStarted)) {
                    return;
                }
                if (exerciseState == ExerciseState.START) {
                    // The start time is set 200 ms early, so a sample stamped up to 200 ms before
                    // this call still passes the check in setExerciseData. It is stored even if
                    // the remote call below then fails.
                    ProfileValidator.exerciseStartTime = (System.currentTimeMillis() - 200);
                }
                String type = "";
                switch (exerciseState) {
                    case START: type = "START"; break;
                    case STOP: type = "STOP"; break;
                }
                Log.i("HealthTracker", "setExerciseState :" + type + " of trackerType " + trackerTypeString + " of appID " + (String) this.client.appId + " called");
                ((TrackingServiceProxy) stub).setExerciseState((String) this.client.appId, trackerTypeString, type);
                // The state changes only once the service has taken it.
                this.exerciseStarted = exerciseState == ExerciseState.START;
                return;
            }
        } catch (RemoteException e) {
            // On RemoteException, exerciseStarted keeps its old value.
            e.printStackTrace();
        }
    }

    public void setExerciseData(DataType exerciseDataType, float[] values, long[] timestamps)
    {
        // These checks run before the binder or exercise state is looked at. Only the size of the
        // values array is capped, at 200.
        if (values.length > 200) {
            throw new IllegalArgumentException("Out of bound Step per minute array size, Max Size can be 200");
        }
        long now = System.currentTimeMillis();
        // A timestamp t passes when now - t <= now - start, which means t >= start. For example,
        // with start 1000 and now 5000 the limit is 4000: t = 900 gives 4100 > 4000 and is
        // rejected, while t = 1000 gives exactly 4000 and passes.
        long timeStampLimit = now - ProfileValidator.exerciseStartTime;

        // The loop runs over timestamps and reads values at the same index, so values must be at
        // least as long as timestamps.
        for (int i = 0; i < timestamps.length; i++) {
            if ((i != 0) && (timestamps[i - 1] > timestamps[i])) {
                throw new IllegalArgumentException("TimeStamp array is not sorted");
            }
            if (now - timestamps[i] > timeStampLimit) {
                throw new IllegalArgumentException("Timestamp value is before exercise start time or timestamp is not a valid epoch value");
            }
            if (values[i] < 0.0F) {
                throw new IllegalArgumentException("Step per minute value is negative");
            }
        }
        String trackerTypeString = this.trackerType;
        try {
            TrackingService stub = (TrackingService) this.client.binder;
            if (stub != null) {
                // The started check sits inside the binder check, so with a null binder the call
                // returns without any error.
                if (!this.exerciseStarted) {
                    throw new IllegalStateException("Exercise is not started yet");
                }
                String type = "";
                // Only STEP_PER_MINUTE maps to a service name (SPM). Other types are sent as an
                // empty string.
                switch (exerciseDataType) {
                    case STEP_PER_MINUTE: type = "SPM"; break;
                }
                Log.i("HealthTracker", "setExerciseData of Type:" + type + " of trackerType " + trackerTypeString + " of appID " + (String) this.client.appId + " called");
                ((TrackingServiceProxy) stub).setExerciseData((String) this.client.appId, trackerTypeString, type, values, timestamps);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
