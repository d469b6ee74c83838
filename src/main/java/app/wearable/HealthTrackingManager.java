/*
 * The constructor builds a heart-rate listener that turns each data point into a WatchData, and a
 * WatchSensorService that is handed this object as its BatchSink. For each point, the listener
 * reads bpm and the IBI list, records bpm on the sensor service, and then passes the reading on.
 * Tracker errors are forwarded by their name. stopTracking is the teardown: it detaches the
 * listener, clears the tracker and stops the sensor service.
 */
package app.wearable;

import android.content.Context;
import android.util.Log;

import app.batch.BatchSink;
import app.sync.ConnectionListener;

import com.garnevel.garnevel_flutter.MainActivity;
import com.samsung.android.service.health.tracking.HealthTracker;
import com.samsung.android.service.health.tracking.HealthTrackingService;
import com.samsung.android.service.health.tracking.data.DataPoint;
import com.samsung.android.service.health.tracking.data.ValueKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the watch's health-tracking connection, its heart-rate tracker and the accelerometer
 * batches. Each heart-rate data point becomes a WatchData for CallbackFunction kind 0; a tracker
 * error goes through DispatchFunction2 kind 0.
 */
public final class HealthTrackingManager implements BatchSink {
    public final Context context;
    public final ConnectionListener connectionListener;
    public HealthTrackingService healthTrackingService;
    public HealthTracker healthTracker;
    public final WatchSensorService watchSensorService;
    public final HealthTracker.TrackerEventListener trackerEventListener;

    public HealthTrackingManager(MainActivity activity, ConnectionListener connectionListener) {
        this.context = activity;
        this.connectionListener = connectionListener;
        // Passes itself, typed by the BatchSink interface it implements.
        this.watchSensorService = new WatchSensorService(activity, this);
        final CallbackFunction onReading = new CallbackFunction(0, activity);
        final DispatchFunction2 onError = new DispatchFunction2(0, activity);
        this.trackerEventListener = new HealthTracker.TrackerEventListener() {
            @Override
            public void onDataReceived(List<DataPoint> list) {
                for (DataPoint point : list) {
                    // The value is cast to Number and narrowed with intValue, so any boxed numeric
                    // type works; a missing value throws NullPointerException.
                    int bpm = ((Number) point.getValue(ValueKey.HeartRateSet.HEART_RATE)).intValue();
                    List ibi = point.getValue(ValueKey.HeartRateSet.IBI_LIST);
                    // Set before invoke for every point in order, so after a batch of three points
                    // the service holds the third point's bpm.
                    watchSensorService.setBpm(bpm);
                    // A null IBI list becomes an empty list, and a present one is copied, so the
                    // WatchData does not share the data point's list.
                    onReading.invoke(new WatchData(bpm, ibi != null ? new ArrayList<Integer>(ibi) : new ArrayList<Integer>(),
                            point.getTimestamp()));
                }
            }

            @Override
            public void onError(HealthTracker.TrackerError trackerError) {
                // The error name serves as the code and also ends the message: a name X gives code
                // X and the message "Heart rate tracker error: X".
                onError.invoke(trackerError.name(), "Heart rate tracker error: " + trackerError.name());
            }

            @Override
            public void onFlushCompleted() {
            }
        };
    }

    /** Stops the heart-rate listener and the accelerometer. */
    public void stopTracking() {
        // A local copy, so the null check and unsetEventListener use the same tracker.
        HealthTracker tracker = healthTracker;
        if (tracker != null) {
            tracker.unsetEventListener();
        }
        // Cleared even when it was already null, so stopTracking can be called twice; the sensor
        // service is stopped each time.
        healthTracker = null;
        watchSensorService.stop();
    }

    @Override
    public void onBatchSent() {
        // Only logs; a delivery changes no state.
        Log.d("HealthTrackingManager", "Sensor batch delivered to the phone");
    }
}
