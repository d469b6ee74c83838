/*
 * Drives HealthTrackingService against a health service installed by HealthServiceInstall, whose
 * HealthServiceStandIn records the calls, trackers, listeners and settings the client sends. One
 * Events object is both the connection listener and the tracker listener, so a single list holds
 * connection outcomes, data points, errors and flush notices in arrival order. connect must run
 * before getHealthTracker: it installs the service, connects, checks for one success and clears
 * the list, so later assertions index from zero. Other tests check data point conversion from a
 * parcel and by key name, and how HealthTrackerException resolves through an app store.
 */
package com.samsung.android.service.health.tracking;

import static com.samsung.android.service.health.tracking.data.HealthTrackerType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;

import com.samsung.android.service.health.HealthServiceStandIn;
import com.samsung.android.service.health.tracking.data.*;

import connector.HealthTrackingConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Apps;
import testsupport.HealthServiceInstall;
import util.ProfileValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HealthTrackingClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Events events = new Events();
    /**
     * The service reports to events, so every connection outcome lands in got.
     */
    private final HealthTrackingService service = new HealthTrackingService(events, app);
    /**
     * The profile's three numbers are passed as given; the tests only need it to be accepted for
     * the BIA and sweat loss trackers.
     */
    private final TrackerUserProfile profile = new TrackerUserProfile(180, 75, 1);

    /** Records every callback; a failure also records how many bindings were released by then. */
    class Events implements ConnectionListener, HealthTracker.TrackerEventListener {
        final List<Object> got = new ArrayList<>();
        public void onConnectionSuccess() { got.add("success"); }
        public void onConnectionEnded() { got.add("ended"); }
        public void onConnectionFailed(HealthTrackerException e) {
            got.add(e);
            // Recording the unbound-connection count at failure time lets a test check that the
            // binding was released before the failure was reported.
            got.add(shadowOf(app).getUnboundServiceConnections().size());
        }
        public void onDataReceived(List<DataPoint> list) { got.addAll(list); }
        public void onError(HealthTracker.TrackerError error) { got.add(error); }
        public void onFlushCompleted() { got.add("flushed"); }
    }

    private HealthServiceStandIn connect(HealthTrackerType... supported) {
        // A service installed at this version connects. One less, as in
        // connectServiceReportsEachOutcome, yields OLD_PLATFORM_VERSION.
        HealthServiceStandIn standIn = HealthServiceInstall.install(160503000, supported);
        service.connectService();
        assertEquals(List.of("success"), events.got);
        events.got.clear();
        return standIn;
    }

    /**
     * The recorded maps are keyed by the app package and the tracker name joined with a slash, for
     * example the package followed by "/SWEAT_LOSS".
     */
    private String key(String trackerType) {
        return app.getPackageName() + "/" + trackerType;
    }

    @Test
    public void connectServiceReportsEachOutcome() {
        // With nothing installed, the first outcome is PACKAGE_NOT_INSTALLED. Each failure adds
        // two entries (the exception and the unbound count), so the second failure sits at index
        // 2.
        service.connectService();
        assertEquals(HealthTrackerException.PACKAGE_NOT_INSTALLED, ((HealthTrackerException) events.got.get(0)).getErrorCode());
        // One below the version connect installs.
        HealthServiceInstall.install(160502999);
        service.connectService();
        assertEquals(HealthTrackerException.OLD_PLATFORM_VERSION, ((HealthTrackerException) events.got.get(2)).getErrorCode());
        events.got.clear();

        connect(HEART_RATE_CONTINUOUS);
        // Disconnecting unbinds once and clears the connector singleton's binder, so no binder
        // carries over into a later connect.
        service.disconnectService();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertNull(HealthTrackingConnector.getInstance().binder);

        // With the component unbindable, the bind fails. The unbound count rises from one to two,
        // so the failed attempt's connection is released before onConnectionFailed runs.
        shadowOf(app).declareComponentUnbindable(HealthServiceInstall.COMPONENT);
        service.connectService();
        assertEquals("Connection failed to SHS.", ((HealthTrackerException) events.got.get(0)).getMessage());
        assertEquals(2, events.got.get(1));
    }

    @Test
    public void getHealthTrackerAcceptsOnlyItsOwnSupportedTypes() {
        // getHealthTracker throws UnsupportedOperationException for a type missing from this
        // supported list. It throws IllegalArgumentException when the overload doesn't fit the
        // type: PPG_CONTINUOUS without a PPG set or with an empty or null one, a PPG set on heart
        // rate, SWEAT_LOSS without an exercise type, or BIA given one.
        HealthServiceStandIn standIn = connect(HEART_RATE_CONTINUOUS, PPG_CONTINUOUS, BIA_ON_DEMAND, SWEAT_LOSS);
        assertNotNull(service.getHealthTracker(HEART_RATE_CONTINUOUS));
        assertThrows(IllegalArgumentException.class, () -> service.getHealthTracker(PPG_CONTINUOUS));
        assertThrows(UnsupportedOperationException.class, () -> service.getHealthTracker(ECG_ON_DEMAND));
        assertThrows(IllegalArgumentException.class, () -> service.getHealthTracker(HEART_RATE_CONTINUOUS, EnumSet.of(PpgType.GREEN)));
        assertThrows(UnsupportedOperationException.class, () -> service.getHealthTracker(PPG_ON_DEMAND, EnumSet.of(PpgType.GREEN)));
        assertThrows(IllegalArgumentException.class, () -> service.getHealthTracker(PPG_CONTINUOUS, EnumSet.noneOf(PpgType.class)));
        assertThrows(IllegalArgumentException.class, () -> service.getHealthTracker(PPG_CONTINUOUS, (Set<PpgType>) null));
        assertThrows(IllegalArgumentException.class, () -> service.getHealthTracker(SWEAT_LOSS, profile));
        assertThrows(UnsupportedOperationException.class, () -> service.getHealthTracker(MF_BIA_ON_DEMAND, profile));
        assertThrows(IllegalArgumentException.class, () -> service.getHealthTracker(BIA_ON_DEMAND, profile, ExerciseType.RUNNING));
        assertNotNull(service.getHealthTracker(BIA_ON_DEMAND, profile));
        assertNotNull(service.getHealthTracker(SWEAT_LOSS, profile, ExerciseType.RUNNING));
        // Asking again for SWEAT_LOSS replaces the exercise type held under the same key, so
        // RUNNING becomes WALKING.
        assertEquals("RUNNING", standIn.trackers.get(key("SWEAT_LOSS")));
        assertNotNull(service.getHealthTracker(SWEAT_LOSS, profile, ExerciseType.WALKING, 30));
        assertEquals("WALKING", standIn.trackers.get(key("SWEAT_LOSS")));
        assertEquals(1, Collections.frequency(standIn.calls, "5"));
    }

    @Test
    public void trackerRegistersListenerAndReceivesConvertedHeartRate() throws Exception {
        HealthServiceStandIn standIn = connect(HEART_RATE_CONTINUOUS, PPG_CONTINUOUS, ECG_ON_DEMAND);
        HealthTracker heartRate = service.getHealthTracker(HEART_RATE_CONTINUOUS);
        // flush returns false while no listener is set and true once one is.
        assertFalse(heartRate.flush());
        heartRate.setEventListener(events);
        // pushHeartRate returns how many listeners received the sample, so 1 shows the
        // registration reached the service.
        assertEquals(1, HealthServiceInstall.pushHeartRate(72, 800, 810));
        DataPoint point = (DataPoint) events.got.get(0);
        assertEquals(72, (int) point.getValue(ValueKey.HeartRateSet.HEART_RATE));
        assertEquals(1, (int) point.getValue(ValueKey.HeartRateSet.HEART_RATE_STATUS));
        // The IBIs passed to pushHeartRate come out in IBI_LIST, each with status 0 in this
        // sample.
        assertEquals(List.of(800, 810), point.getValue(ValueKey.HeartRateSet.IBI_LIST));
        assertEquals(List.of(0, 0), point.getValue(ValueKey.HeartRateSet.IBI_STATUS_LIST));
        assertTrue(heartRate.flush());
        standIn.pushError("HEART_RATE", "PERMISSION_ERROR");
        // subList(1, 3) skips the data point at index 0, which shows the flush notice came before
        // the error.
        assertEquals(List.of("flushed", HealthTracker.TrackerError.PERMISSION_ERROR), events.got.subList(1, 3));

        HealthTracker ecg = service.getHealthTracker(ECG_ON_DEMAND);
        ecg.setEventListener(events);
        // The on-demand ECG tracker reports false from flush even with a listener set.
        assertFalse(ecg.flush());
        service.getHealthTracker(PPG_CONTINUOUS, EnumSet.of(PpgType.GREEN, PpgType.IR)).setEventListener(events);
        assertEquals(List.of("GREEN", "IR"), standIn.dataTypes.get(key("PPG_CONTINUOUS")));
        int dataTypesAt = standIn.calls.indexOf("2 " + key("PPG_CONTINUOUS"));
        assertEquals(dataTypesAt + 1, standIn.calls.indexOf("3 " + key("PPG_CONTINUOUS")));

        heartRate.unsetEventListener();
        assertFalse(standIn.listeners.containsKey(key("HEART_RATE")));
        assertEquals(0, HealthServiceInstall.pushHeartRate(60));
    }

    @Test
    public void exerciseStateAndDataRules() {
        HealthServiceStandIn standIn = connect(SWEAT_LOSS);
        HealthTracker sweat = service.getHealthTracker(SWEAT_LOSS, profile, ExerciseType.WALKING);
        sweat.setEventListener(events);
        // STOP before any START throws IllegalStateException. A repeated START is not sent again,
        // so code "7" appears once.
        assertThrows(IllegalStateException.class, () -> sweat.setExerciseState(ExerciseState.STOP));
        sweat.setExerciseState(ExerciseState.START);
        sweat.setExerciseState(ExerciseState.START);
        assertEquals(1, Collections.frequency(standIn.calls, "7 " + key("SWEAT_LOSS")));
        assertEquals("START", standIn.exerciseStates.get(key("SWEAT_LOSS")));

        long now = System.currentTimeMillis();
        // Timestamps below exerciseStartTime are rejected; one millisecond earlier is enough.
        long start = ProfileValidator.exerciseStartTime;
        DataType spm = DataType.STEP_PER_MINUTE;
        // Rejected inputs: timestamps that decrease, a time before start, a negative value, and
        // 201 values with no timestamps.
        assertThrows(IllegalArgumentException.class, () -> sweat.setExerciseData(spm, new float[] {1, 2}, new long[] {now, now - 1}));
        assertThrows(IllegalArgumentException.class, () -> sweat.setExerciseData(spm, new float[] {1}, new long[] {start - 1}));
        assertThrows(IllegalArgumentException.class, () -> sweat.setExerciseData(spm, new float[] {-1}, new long[] {now}));
        assertThrows(IllegalArgumentException.class, () -> sweat.setExerciseData(spm, new float[201], new long[0]));
        sweat.setExerciseData(spm, new float[] {90, 95}, new long[] {start, now});
        // STEP_PER_MINUTE is stored under the short name "SPM" as the first item of the recorded
        // data.
        assertEquals("SPM", standIn.exerciseData.get(key("SWEAT_LOSS"))[0]);
    }

    @Test
    public void heartRatePointSurvivesParcelAndReadsIbiPairs() {
        Parcel parcel = Parcel.obtain();
        // A parcel round trip checks that the fields survive. IBIs are read as value/status pairs,
        // so 800 0 810 1 yields IBI_LIST [800, 810] and IBI_STATUS_LIST [0, 1].
        HealthServiceStandIn.dataPoint(1234L, 70, 99, 1, 2, 800, 0, 810, 1).writeToParcel(parcel, 0);
        // Rewinding is needed; otherwise createFromParcel would start reading at the end of what
        // was written.
        parcel.setDataPosition(0);
        DataPoint point = ServiceDataPoint.CREATOR.createFromParcel(parcel).convertHrToDataPoint();
        assertEquals(1234L, point.getTimestamp());
        assertEquals(70, (int) point.getValue(ValueKey.HeartRateSet.HEART_RATE));
        assertEquals(1, (int) point.getValue(ValueKey.HeartRateSet.HEART_RATE_STATUS));
        assertEquals(List.of(800, 810), point.getValue(ValueKey.HeartRateSet.IBI_LIST));
        assertEquals(List.of(0, 1), point.getValue(ValueKey.HeartRateSet.IBI_STATUS_LIST));
    }

    @Test
    public void mfBiaPointFillsKeysFoundByName() {
        // The eight floats land in the magnitude and phase keys found by name. For example, 1 goes
        // to the 5K magnitude and 8 to the 250K phase, and the last two arguments become STATUS
        // and PROGRESS.
        DataPoint point = HealthServiceStandIn.dataPoint(0L, 1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 3, 0.5f).convertMfBiaToDataPoint();
        assertEquals(1f, point.getValue(ValueKey.MfBiaSet.BODY_IMPEDANCE_MAGNITUDE_5K), 0);
        assertEquals(4f, point.getValue(ValueKey.MfBiaSet.BODY_IMPEDANCE_PHASE_10K), 0);
        assertEquals(5f, point.getValue(ValueKey.MfBiaSet.BODY_IMPEDANCE_MAGNITUDE_50K), 0);
        assertEquals(8f, point.getValue(ValueKey.MfBiaSet.BODY_IMPEDANCE_PHASE_250K), 0);
        assertEquals(3, (int) point.getValue(ValueKey.MfBiaSet.STATUS));
        assertEquals(0.5f, point.getValue(ValueKey.MfBiaSet.PROGRESS), 0);
    }

    @Test
    public void exceptionResolvesThroughAnInstalledStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The exception uses the package manager to decide whether a store is there to resolve it.
        HealthTrackerException exception = new HealthTrackerException(app.getPackageManager());
        exception.errorCode = HealthTrackerException.PACKAGE_NOT_INSTALLED;
        // With no store installed there is no resolution, and resolve throws
        // IllegalStateException.
        assertFalse(exception.hasResolution());
        assertThrows(IllegalStateException.class, () -> exception.resolve(activity));

        Apps.install("com.android.vending");
        assertTrue(exception.hasResolution());
        // Even with the store installed, an error code such as 2 has no resolution; only the
        // installation-related codes do.
        exception.errorCode = 2;
        assertFalse(exception.hasResolution());
        exception.errorCode = HealthTrackerException.OLD_PLATFORM_VERSION;
        // resolve starts an activity whose data is the store page for the health service package.
        exception.resolve(activity);
        assertEquals("https://play.google.com/store/apps/details?id=com.samsung.android.service.health",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
