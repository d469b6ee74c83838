/*
 * Connects an app to the on-device health service and hands out HealthTracker objects.
 * connectService first checks that the service package is installed at a minimum version. It then
 * runs a ConnectTask on a thread pool and waits for it, reporting failures through the
 * ConnectionListener, which it also installs as HealthTrackingConnector's static listener. Each
 * getHealthTracker overload accepts only certain tracker types, refreshes
 * supportedHealthTrackerTypes from the shared HealthTrackerCapability, and throws when a type is
 * unsupported or belongs to another overload. disconnectService releases the connection through
 * the same connector singleton.
 */
package com.samsung.android.service.health.tracking;

import static com.samsung.android.service.health.tracking.data.HealthTrackerType.BIA;
import static com.samsung.android.service.health.tracking.data.HealthTrackerType.BIA_ON_DEMAND;
import static com.samsung.android.service.health.tracking.data.HealthTrackerType.MF_BIA_ON_DEMAND;
import static com.samsung.android.service.health.tracking.data.HealthTrackerType.PPG_CONTINUOUS;
import static com.samsung.android.service.health.tracking.data.HealthTrackerType.PPG_ON_DEMAND;
import static com.samsung.android.service.health.tracking.data.HealthTrackerType.SWEAT_LOSS;

import connector.ConnectTask;
import connector.HealthTrackingConnector;

import util.ProfileValidator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.samsung.android.service.health.tracking.data.ExerciseType;
import com.samsung.android.service.health.tracking.data.HealthTrackerType;
import com.samsung.android.service.health.tracking.data.PpgType;
import com.samsung.android.service.health.tracking.data.TrackerUserProfile;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class HealthTrackingService {

    private static final String TAG = "HealthTrackingService";
    /**
     * Installed as the connector's static listener by connectService, so it receives the failure
     * callbacks raised there.
     */
    public final ConnectionListener connectionListener;
    public final Context context;
    /**
     * Overwritten by every getHealthTracker call with the capability's current list. The
     * single-type, BIA and sweat-loss overloads treat a null list as allowing any type.
     */
    public List supportedHealthTrackerTypes;

    /**
     * Only stores its arguments; no connection is attempted until connectService is called.
     */
    public HealthTrackingService(ConnectionListener connectionListener, Context context) {
        this.connectionListener = connectionListener;
        this.context = context;
    }

    /**
     * Runs on the caller's thread and can block it for up to 20 seconds while the connect task
     * runs. Failures are reported through the listener rather than thrown.
     */
    public void connectService() {
        HealthTrackerCapability trackingCapability = getTrackingCapability();
        Log.i(TAG, "PrivSDK lib version : " + trackingCapability.getVersion());

        HealthTrackingConnector instance = HealthTrackingConnector.getInstance();
        Context context = this.context;
        Log.i("HealthTrackingConnector", "Starting Service connection");
        // The package name and static listener are set before any check, because every failure
        // branch below reports through HealthTrackingConnector.connectionListener.
        instance.packageName = context.getPackageName();
        HealthTrackingConnector.connectionListener = this.connectionListener;
        PackageManager packageManager = context.getPackageManager();
        // One exception object is prepared up front; the version and lookup branches only set its
        // errorCode before passing it to the listener.
        HealthTrackerException exception = new HealthTrackerException(packageManager);

        try {
            //this api is used to retrieve overall information about an application package that is installed on the system.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.samsung.android.service.health", PackageManager.GET_SIGNATURES);
            Log.i("HealthTrackingConnector", "packageInfo version : " + packageInfo.versionCode + " min health version required :160503000");
            // A versionCode below 160503000 is rejected with errorCode 1 and no connection is
            // attempted: for example, 160502999 fails and 160503000 passes.
            if (packageInfo.versionCode < 160503000) {
                exception.errorCode = 1;
                HealthTrackingConnector.connectionListener.onConnectionFailed(exception);
                return;
            }
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            nameNotFound.printStackTrace();
            // A missing service package is reported with errorCode 0 and the method returns
            // without starting the connect task.
            exception.errorCode = 0;
            HealthTrackingConnector.connectionListener.onConnectionFailed(exception);
            return;
        }

        Log.i("HealthTrackingConnector", "Connecting to Service");
        // A new cached pool is created on each call. The connect task runs there so that the wait
        // below can be bounded by a timeout.
        ExecutorService executor = Executors.newCachedThreadPool();
        ConnectTask task = new ConnectTask(0, instance, context);
        Future<Boolean> future = executor.submit(task);
        // Starts as TRUE but is replaced by the task's own result, or set to FALSE by the catch
        // block.
        Boolean callbackResult = Boolean.TRUE;

        try {
                // Waits at most 20 seconds; a timeout, an interrupt or an exception thrown inside
                // the task all land in the catch block.
                callbackResult = future.get(20, TimeUnit.SECONDS);

        } catch (TimeoutException | InterruptedException | ExecutionException exception2) {
            Throwable message = exception2;
            Log.i("HealthTrackingConnector", "message :: " + message.getMessage());

            //set callbackresult to false for abort connection
            callbackResult = Boolean.FALSE;
            // cancel(true) asks the pool to interrupt the task thread, so a timed-out attempt is
            // not left running unattended.
            future.cancel(true);
            Class<?> clazz = message.getClass();
            // future.get clears the interrupt flag when it throws InterruptedException, so the
            // flag is set again for the caller.
            if (clazz == InterruptedException.class) {
                Thread.currentThread().interrupt();
            }
        } finally {
            Log.i("HealthTrackingConnector", "finally :: callback result val : " + callbackResult);

            // Reached both for a FALSE task result and for any caught exception. The connector is
            // disconnected first, and then the listener receives a new message-only exception.
            if (!callbackResult) {
                instance.disconnect(context);
                HealthTrackingConnector.connectionListener.onConnectionFailed(new HealthTrackerException("Connection failed to SHS."));
            }
        }
    }

    /**
     * Goes through the connector singleton, so it acts on the connector shared by every
     * HealthTrackingService instance.
     */
    public void disconnectService() {
        HealthTrackingConnector.getInstance().disconnect(context);
    }

    /**
     * Only PPG_ON_DEMAND and PPG_CONTINUOUS are accepted, and any other type throws
     * IllegalArgumentException before support is looked at. After the type, device support is
     * checked, then the PPG set. For example, a supported PPG_CONTINUOUS with an empty set throws
     * IllegalArgumentException, while an unsupported one throws UnsupportedOperationException
     * whatever the set holds.
     */
    public HealthTracker getHealthTracker(HealthTrackerType healthTrackerType, Set<PpgType> ppgTypeSet) {
        Log.i(TAG, "getHealthTacker of type " + healthTrackerType + " called");
        HealthTrackerCapability trackingCapability = getTrackingCapability();
        supportedHealthTrackerTypes = trackingCapability.getSupportHealthTrackerTypes();
        HealthTracker healthTracker = null;
        if ((healthTrackerType == PPG_ON_DEMAND || healthTrackerType == PPG_CONTINUOUS)) {
            if(supportedHealthTrackerTypes.contains(healthTrackerType)){
                if ((ppgTypeSet == null) || (ppgTypeSet.isEmpty()))
                    throw new IllegalArgumentException("ppgTypeSet is Empty");
                healthTracker = new HealthTracker(healthTrackerType, (Set<PpgType>) ppgTypeSet);
            }
            else{
                throw new UnsupportedOperationException(healthTrackerType + " not Supported on this device");
            }

        } else {

            throw new IllegalArgumentException(
                    "Invalid HealthTrackerType");
        }
        return healthTracker;
    }

    /**
     * Handles the types not claimed by another overload. Support is checked before the type
     * filter: an unsupported BIA throws UnsupportedOperationException, while a supported BIA
     * throws IllegalArgumentException.
     */
    public HealthTracker getHealthTracker(HealthTrackerType healthTrackerType) {
        Log.i(TAG, "getHealthTacker of type " + healthTrackerType + " called");
        HealthTracker healthTracker;

        HealthTrackerCapability trackingCapability = this.getTrackingCapability();
        this.supportedHealthTrackerTypes = trackingCapability.getSupportHealthTrackerTypes();
        Log.i(TAG,"supportedList" + supportedHealthTrackerTypes);
        // A null list from the capability is taken to mean that every type is supported.
        if((supportedHealthTrackerTypes == null)||(supportedHealthTrackerTypes.contains(healthTrackerType))) {

            // These six types need a PPG set, a user profile or an exercise type, so they are
            // refused here and must go through the matching overload.
            if ((healthTrackerType == BIA) || (healthTrackerType == BIA_ON_DEMAND) || (healthTrackerType == SWEAT_LOSS) ||
                    (healthTrackerType == PPG_CONTINUOUS) || (healthTrackerType == PPG_ON_DEMAND) || (healthTrackerType == MF_BIA_ON_DEMAND)){

                throw new IllegalArgumentException(
                        "Invalid HealthTrackerType");
            }
            else
            {
                healthTracker = new HealthTracker(healthTrackerType);

            }
            return healthTracker;
        }
        else{
            throw new UnsupportedOperationException(healthTrackerType + " not Supported on this device");
        }

    }

    /**
     * Accepts only BIA, BIA_ON_DEMAND and MF_BIA_ON_DEMAND. The type is checked before support,
     * and the profile is validated only after both checks pass, so an unsupported type is reported
     * without the profile being examined.
     */
    public HealthTracker getHealthTracker(HealthTrackerType healthTrackerType, TrackerUserProfile trackerUserProfile) {
        Log.i(TAG, "getHealthTacker of type " + healthTrackerType + " called");
        HealthTracker healthTracker=null;
        HealthTrackerCapability trackingCapability = getTrackingCapability();
        supportedHealthTrackerTypes = trackingCapability.getSupportHealthTrackerTypes();
        if((healthTrackerType == BIA)||
                (healthTrackerType == BIA_ON_DEMAND)||
                (healthTrackerType == MF_BIA_ON_DEMAND)){
            if((supportedHealthTrackerTypes == null)||
                    (supportedHealthTrackerTypes.contains(healthTrackerType))){
                ProfileValidator.validate(healthTrackerType, trackerUserProfile);
                healthTracker = new HealthTracker(healthTrackerType, trackerUserProfile);
            }
            else{
                throw new UnsupportedOperationException(healthTrackerType + " not Supported on this device");
            }
        }
        else{
            throw new IllegalArgumentException("HealthTrackerType is not BIA");
        }
        return healthTracker;
    }

    /**
     * Accepts only SWEAT_LOSS and follows the BIA overload's order: type first, then support (a
     * null list counts as supported), then profile validation, then construction with the exercise
     * type.
     */
    public HealthTracker getHealthTracker(HealthTrackerType healthTrackerType,
                                   TrackerUserProfile trackerUserProfile, ExerciseType exerciseType) {
        Log.i(TAG, "getHealthTacker of type " + healthTrackerType + " called");
        HealthTracker healthTracker=null;
        HealthTrackerCapability trackingCapability = getTrackingCapability();
        supportedHealthTrackerTypes = trackingCapability.getSupportHealthTrackerTypes();
        if(healthTrackerType == SWEAT_LOSS) {

            if((supportedHealthTrackerTypes == null)||(supportedHealthTrackerTypes.contains(healthTrackerType))){

                ProfileValidator.validate(healthTrackerType, trackerUserProfile);
                healthTracker = new HealthTracker(healthTrackerType,trackerUserProfile,exerciseType);
            }
            else{
                throw new UnsupportedOperationException(healthTrackerType + " not Supported on this device");
            }
        }
        else{
            throw new IllegalArgumentException("HealthTrackerType is not SweatLoss");
        }

        return healthTracker;
    }

    /**
     * Accepts only SWEAT_LOSS and runs the same support and profile checks as the three-argument
     * overload, and builds the same tracker: the service's create call takes no duration.
     */
    public HealthTracker getHealthTracker(HealthTrackerType healthTrackerType, TrackerUserProfile trackerUserProfile,
                                   ExerciseType exerciseType, int exerciseDuration) {
        Log.i(TAG, "getHealthTacker of type " + healthTrackerType + " called");
        HealthTracker healthTracker=null;
        HealthTrackerCapability trackingCapability = getTrackingCapability();
        supportedHealthTrackerTypes = trackingCapability.getSupportHealthTrackerTypes();
        if(healthTrackerType == SWEAT_LOSS){

            if((supportedHealthTrackerTypes == null)||
                    (supportedHealthTrackerTypes.contains(healthTrackerType))){
                ProfileValidator.validate(healthTrackerType, trackerUserProfile);
                healthTracker = new HealthTracker(healthTrackerType, trackerUserProfile, exerciseType);
            }
            else{
                throw new UnsupportedOperationException(healthTrackerType + " not Supported on this device");
            }
        }
        else{
            throw new IllegalArgumentException("HealthTrackerType is not SweatLoss");
        }
        return healthTracker;
    }


    /**
     * Lazily creates one shared HealthTrackerCapability. Both the null check and the read of
     * instance happen under the class lock, so concurrent callers on different service instances
     * all receive the same object.
     */
    public HealthTrackerCapability getTrackingCapability() {
        HealthTrackerCapability healthTrackerCapability;
        synchronized (HealthTrackerCapability.class) {
            if (HealthTrackerCapability.instance == null) {
                HealthTrackerCapability.instance = new HealthTrackerCapability();

            }
            healthTrackerCapability = HealthTrackerCapability.instance;
        }
        return healthTrackerCapability;
    }
}
