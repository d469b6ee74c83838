/*
 * Answers calls that arrive through MethodCallHandler for one of five groups, picked by the index
 * given at construction. The groups are Bluetooth adapter queries, a track scan, text-to-speech,
 * watch health tracking with its preferences and permissions, and image sharing. Each branch reads
 * or writes state on the shared MainActivity, such as its TextToSpeech, its HealthTrackingManager,
 * its coroutine scope and the fields that hold results waiting for an answer. A branch either
 * answers the MethodResult at once or hands it to a coroutine, listener or stored field that
 * answers later. Unknown method names, and a null name, end in notImplemented().
 */
package app.wearable;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodResult;

import com.garnevel.garnevel_flutter.MainActivity;
import com.samsung.android.service.health.tracking.HealthTracker;
import com.samsung.android.service.health.tracking.HealthTrackingService;
import com.samsung.android.service.health.tracking.data.HealthTrackerType;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class NativeMethodHandler implements MethodCallHandler {
    /**
     * 0 selects Bluetooth, 1 the track scan, 2 text-to-speech, 3 the watch methods, and any other
     * value the sharing methods.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public NativeMethodHandler(MainActivity mainActivity, int index) {
        this.caseIndex = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodResult result) {
        int handlerIndex = this.caseIndex;
        final MainActivity mainActivity = this.activity;
        switch (handlerIndex) {
            case 0:
                int bluetoothFlags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(call, "call");
                Object systemService = mainActivity.getSystemService("bluetooth");
                // Devices without Bluetooth, or a service of another type, leave adapter null,
                // which the branches below report as false or "unavailable".
                BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
                BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
                String bluetoothMethod = call.method;
                if (bluetoothMethod != null) {
                    switch (bluetoothMethod) {
                        case "openSettings":
                            mainActivity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                            // Returns true as soon as the settings screen is launched; it does not
                            // wait for the user.
                            result.success(Boolean.TRUE);
                            return;
                        case "isEnabled":
                            result.success(Boolean.valueOf(adapter != null && adapter.isEnabled()));
                            return;
                        case "requestEnable":
                            // The answer means "already on or request shown", not that Bluetooth
                            // ended up enabled; only a missing adapter gives false.
                            if (adapter == null) {
                                result.success(Boolean.FALSE);
                                return;
                            } else if (adapter.isEnabled()) {
                                result.success(Boolean.TRUE);
                                return;
                            } else {
                                mainActivity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                                result.success(Boolean.TRUE);
                                return;
                            }
                        case "requestDisable":
                            // Nothing is switched off here; the user is only sent to the Bluetooth
                            // settings screen.
                            mainActivity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                            result.success(Boolean.TRUE);
                            return;
                        case "getState":
                            String state;
                            if (adapter == null) {
                                state = "unavailable";
                            } else {
                                int adapterState = adapter.getState();
                                // Maps adapter states 10, 11, 12 and 13 to "off", "turningOn",
                                // "on" and "turningOff", and any other value to "unknown"; for
                                // example, 12 gives "on".
                                state = adapterState != 10 ? adapterState != 11 ? adapterState != 12 ? adapterState != 13 ? "unknown" : "turningOff" : "on" : "turningOn" : "off";
                            }
                            result.success(state);
                            return;
                    }
                }
                result.notImplemented();
                return;
            case 1:
                int scanFlags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(call, "call");
                if (Intrinsics.areEqual(call.method, "scanTracks")) {
                    // The handler returns without answering; TrackScanJob receives result and runs
                    // on the IO dispatcher in the activity's scope.
                    BuildersKt.launch(mainActivity.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new TrackScanJob(mainActivity, result, null));
                    return;
                } else {
                    result.notImplemented();
                    return;
                }
            case 2:
                int ttsFlags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(call, "call");
                String ttsMethod = call.method;
                if (ttsMethod != null) {
                    // The hash check only narrows the choice; each branch still calls equals, so a
                    // colliding name falls through to notImplemented().
                    int hashCode = ttsMethod.hashCode();
                    if (hashCode != 871091088) {
                        if (hashCode != 3540994) {
                            if (hashCode == 109641682 && ttsMethod.equals("speak")) {
                                // speak needs the engine ready and a non-blank message; otherwise
                                // it answers false without touching the engine.
                                String message = (String) call.argument("message");
                                if (mainActivity.ttsReady && message != null && !StringsKt.isBlank(message)) {
                                    TextToSpeech currentSpeech = mainActivity.tts;
                                    if (currentSpeech != null) {
                                        // Any utterance already playing is stopped first, and
                                        // queue mode 0 flushes the queue, so only the newest
                                        // message plays.
                                        currentSpeech.stop();
                                    }
                                    TextToSpeech speech = mainActivity.tts;
                                    // True only when speak returns 0; a null engine stands in -1
                                    // and so gives false. The id is made unique by appending the
                                    // current time in milliseconds.
                                    result.success(Boolean.valueOf((speech != null ? speech.speak(message, 0, null, "acme-voice-coach-" + System.currentTimeMillis()) : -1) == 0));
                                    return;
                                }
                                result.success(Boolean.FALSE);
                                return;
                            }
                        } else if (ttsMethod.equals("stop")) {
                            TextToSpeech stoppedSpeech = mainActivity.tts;
                            if (stoppedSpeech != null) {
                                stoppedSpeech.stop();
                            }
                            // Answers true even when no engine exists.
                            result.success(Boolean.TRUE);
                            return;
                        }
                    } else if (ttsMethod.equals("initialize")) {
                        if (mainActivity.ttsReady) {
                            result.success(Boolean.TRUE);
                            return;
                        } else {
                            // The result is not answered here; it waits in pendingCallbacks. Only
                            // the first call while tts is null creates the engine, and later calls
                            // just add their result.
                            mainActivity.pendingCallbacks.add(result);
                            if (mainActivity.tts != null) {
                                return;
                            }
                            mainActivity.tts = new TextToSpeech(mainActivity.getApplicationContext(), new TtsInitListener(mainActivity));
                            return;
                        }
                    }
                }
                result.notImplemented();
                return;
            case 3:
                int watchFlags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(call, "call");
                String watchMethod = call.method;
                if (watchMethod != null) {
                    switch (watchMethod) {
                        case "isWatchConnected":
                            HealthTrackingManager checkedManager = mainActivity.healthTrackingManager;
                            // Checks only that a service object exists; connectWatch assigns one
                            // before its connection completes, so this can be true before the
                            // connection result arrives.
                            result.success(Boolean.valueOf(checkedManager != null && checkedManager.healthTrackingService != null));
                            return;
                        case "startHeartRate":
                            HealthTrackingManager healthTrackingManager = mainActivity.healthTrackingManager;
                            if (healthTrackingManager != null) {
                                HealthTrackingService healthTrackingService = healthTrackingManager.healthTrackingService;
                                if (healthTrackingService != null) {
                                    // Asks for the continuous heart-rate tracker, stores it on the
                                    // manager and attaches the manager's listener before any
                                    // accelerometer registration.
                                    HealthTracker healthTracker = healthTrackingService.getHealthTracker(HealthTrackerType.HEART_RATE_CONTINUOUS);
                                    if (healthTracker == null) {
                                        Log.w("HealthTrackingManager", "startTracking() — healthTrackingService null, not connected");
                                    } else {
                                        healthTrackingManager.healthTracker = healthTracker;
                                        healthTracker.setEventListener(healthTrackingManager.trackerEventListener);
                                        WatchSensorService watchSensorService = healthTrackingManager.watchSensorService;
                                        if (watchSensorService != null) {
                                            Sensor sensor = watchSensorService.accelerometer;
                                            if (sensor == null) {
                                                Log.w("WatchSensorService", "No accelerometer sensor found on this watch");
                                            } else {
                                                // Sampling delay 0 requests the fastest
                                                // accelerometer rate.
                                                watchSensorService.sensorManager.registerListener(watchSensorService.sensorListener, sensor, 0);
                                                Log.i("WatchSensorService", "startTracking() — accelerometer registered");
                                            }
                                        }
                                    }
                                } else {
                                    Log.w("HealthTrackingManager", "startTracking() — healthTrackingService null, not connected");
                                }
                            }
                            // Answers true even when nothing was started (no manager, no service
                            // or no tracker); those cases are only logged.
                            result.success(Boolean.TRUE);
                            return;
                        case "stopHeartRate":
                            HealthTrackingManager stoppingManager = mainActivity.healthTrackingManager;
                            if (stoppingManager != null) {
                                stoppingManager.stopTracking();
                            }
                            // Also true when no manager exists.
                            result.success(Boolean.TRUE);
                            return;
                        case "checkPermission":
                            // API 35 and later use the health heart-rate permission, while older
                            // releases use BODY_SENSORS.
                            String heartRatePermission = Build.VERSION.SDK_INT >= 35 ? "android.permission.health.READ_HEART_RATE" : "android.permission.BODY_SENSORS";
                            boolean heartRateGranted = ContextCompat.checkSelfPermission(mainActivity, heartRatePermission) == PackageManager.PERMISSION_GRANTED;
                            boolean activityGranted = ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
                            // Both permissions must be held for "granted"; one denied permission
                            // still gives "notDetermined", not a denial.
                            result.success(heartRateGranted && activityGranted ? "granted" : "notDetermined");
                            return;
                        case "requestPermission":
                            String requestedHeartRatePermission = Build.VERSION.SDK_INT >= 35 ? "android.permission.health.READ_HEART_RATE" : "android.permission.BODY_SENSORS";
                            boolean heartRateAllowed = ContextCompat.checkSelfPermission(mainActivity, requestedHeartRatePermission) == PackageManager.PERMISSION_GRANTED;
                            boolean activityAllowed = ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
                            if (heartRateAllowed && activityAllowed) {
                                result.success("granted");
                                return;
                            }
                            // Only ask for the permissions that are still missing
                            ArrayList missingPermissions = new ArrayList();
                            if (!heartRateAllowed) {
                                missingPermissions.add(requestedHeartRatePermission);
                            }
                            if (!activityAllowed) {
                                missingPermissions.add("android.permission.ACTIVITY_RECOGNITION");
                            }
                            // The result is kept in permissionCallback instead of being answered
                            // here; request code 1001 tags this request. A second call before the
                            // reply replaces the stored result.
                            mainActivity.permissionCallback = result;
                            mainActivity.requestPermissions((String[]) missingPermissions.toArray(new String[0]), 1001);
                            return;
                        case "setWatchFace":
                            String newFaceId = (String) call.argument("faceId");
                            // A missing faceId is saved as an empty string, so getSelectedFaceId
                            // later returns "" rather than falling back to "classic".
                            if (newFaceId == null) {
                                newFaceId = "";
                            }
                            mainActivity.getSharedPreferences("watch_prefs", 0).edit().putString("selected_face_id", newFaceId).apply();
                            result.success(Boolean.TRUE);
                            return;
                        case "connectWatch":
                            HealthTrackingManager connectingManager = mainActivity.healthTrackingManager;
                            if (connectingManager != null) {
                                ConnectionStatusCallback connectionStatusCallback = new ConnectionStatusCallback(mainActivity, result);
                                app.sync.ConnectionListener connectionListener = connectingManager.connectionListener;
                                // Throws NullPointerException if the manager has no connection
                                // listener, before any state is changed.
                                connectionListener.getClass();
                                // The status callback must be set before connectService so that
                                // the connection outcome reaches this call's result through
                                // mainHandler.
                                connectionListener.statusCallback = connectionStatusCallback;
                                // Each connect builds a fresh HealthTrackingService; an earlier one
                                // is disconnected first so its binding is released.
                                if (connectingManager.healthTrackingService != null) {
                                    connectingManager.healthTrackingService.disconnectService();
                                }
                                connectingManager.healthTrackingService = new HealthTrackingService(connectionListener, connectingManager.context);
                                connectingManager.healthTrackingService.connectService();
                                return;
                            }
                            // Without a manager the call fails with NOT_INIT instead of answering
                            // success.
                            result.error("NOT_INIT", "HealthTrackingManager not initialised", null);
                            return;
                        case "disconnectWatch":
                            HealthTrackingManager disconnectingManager = mainActivity.healthTrackingManager;
                            if (disconnectingManager != null) {
                                // Tracking stops before the service disconnects; the field is then
                                // cleared so isWatchConnected reports false.
                                disconnectingManager.stopTracking();
                                HealthTrackingService connectedService = disconnectingManager.healthTrackingService;
                                if (connectedService != null) {
                                    connectedService.disconnectService();
                                }
                                disconnectingManager.healthTrackingService = null;
                            }
                            result.success(Boolean.TRUE);
                            return;
                        case "getComplications":
                            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("watch_prefs", 0);
                            // Each slot falls back to its default (heartRate, steps, distance)
                            // when unset. Only these three keys are returned, even if
                            // setComplications stored others.
                            String topValue = sharedPreferences.getString("complication_top", "heartRate");
                            if (topValue == null) {
                                topValue = "heartRate";
                            }
                            Pair topEntry = new Pair("top", topValue);
                            String bottomValue = sharedPreferences.getString("complication_bottom", "steps");
                            if (bottomValue == null) {
                                bottomValue = "steps";
                            }
                            Pair bottomEntry = new Pair("bottom", bottomValue);
                            String leftValue = sharedPreferences.getString("complication_left", "distance");
                            if (leftValue == null) {
                                leftValue = "distance";
                            }
                            result.success(MapsKt.mapOf(topEntry, bottomEntry, new Pair("left", leftValue)));
                            return;
                        case "getSelectedFaceId":
                            String faceId = mainActivity.getSharedPreferences("watch_prefs", 0).getString("selected_face_id", "classic");
                            if (faceId == null) {
                                faceId = "classic";
                            }
                            result.success(faceId);
                            return;
                        case "setComplications":
                            Object arguments = call.arguments;
                            // Arguments that are not a Map count as empty, so nothing is written
                            // but the call still answers true.
                            Map map = arguments instanceof Map ? (Map) arguments : null;
                            if (map == null) {
                                map = MapsKt.emptyMap();
                            }
                            SharedPreferences.Editor edit = mainActivity.getSharedPreferences("watch_prefs", 0).edit();
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                // Each key is prefixed with "complication_"; for example, {"top":
                                // "steps"} writes complication_top=steps, and a null key becomes
                                // complication_null.
                                String key = (String) entry.getKey();
                                StringBuilder sb = new StringBuilder();
                                sb.append("complication_");
                                sb.append(key);
                                // A value that is not a String throws ClassCastException here,
                                // before apply, so none of the edits are saved.
                                edit.putString(sb.toString(), (String) entry.getValue());
                            }
                            edit.apply();
                            result.success(Boolean.TRUE);
                            return;
                        case "openAppSettings":
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The package: URI points the details screen at this app.
                            intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                            mainActivity.startActivity(intent);
                            result.success(Boolean.TRUE);
                            return;
                    }
                }
                result.notImplemented();
                return;
            default:
                int shareFlags = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(call, "call");
                String shareMethod = call.method;
                if (shareMethod != null) {
                    int shareHashCode = shareMethod.hashCode();
                    // Uses the same hash-then-equals dispatch as the text-to-speech branch, so a
                    // name whose hash collides still reaches notImplemented().
                    if (shareHashCode != -1174710020) {
                        if (shareHashCode != 124480178) {
                            if (shareHashCode == 2091142169 && shareMethod.equals("saveImageToGallery")) {
                                String imagePath = (String) call.argument("imagePath");
                                if (imagePath == null) {
                                    result.success(Boolean.FALSE);
                                    return;
                                }
                                // The path is passed to ActivityCheckJob on the IO dispatcher,
                                // which is handed result; this branch answers only the null-path
                                // case.
                                BuildersKt.launch(mainActivity.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ActivityCheckJob(mainActivity, imagePath, result, null));
                                return;
                            }
                        } else if (shareMethod.equals("isInstagramInstalled")) {
                            mainActivity.getClass();
                            boolean installed = false;
                            try {
                                // getPackageInfo throws when the package is not installed; any
                                // exception is treated as "not installed".
                                mainActivity.getPackageManager().getPackageInfo(mainActivity.instagramPackage, 0);
                                installed = true;
                            } catch (Exception unused) {
                            }
                            result.success(Boolean.valueOf(installed));
                            return;
                        }
                    } else if (shareMethod.equals("shareStickerToStory")) {
                        String stickerPath = (String) call.argument("imagePath");
                        if (stickerPath == null) {
                            result.success(Boolean.FALSE);
                            return;
                        }
                        String targetPackage = mainActivity.instagramPackage;
                        boolean shared = false;
                        // A blank path, a missing instagramPackage app or a file that does not
                        // exist each leave shared false.
                        if (!StringsKt.isBlank(stickerPath)) {
                            boolean instagramFound = true;
                            try {
                                mainActivity.getPackageManager().getPackageInfo(mainActivity.instagramPackage, 0);
                            } catch (Exception unused) {
                                instagramFound = false;
                            }
                            if (instagramFound) {
                                File file = new File(stickerPath);
                                if (file.exists()) {
                                    try {
                                        // getUriForFile throws if no FileProvider is registered
                                        // for this authority; the catch below then turns that into
                                        // false.
                                        String authority = mainActivity.getApplicationContext().getPackageName() + ".igshare.fileprovider";
                                        Uri stickerUri = FileProvider.getUriForFile(mainActivity, authority, file);
                                        Uri backgroundUri = FileProvider.getUriForFile(mainActivity, authority, mainActivity.getTransparentBackgroundFile());
                                        Intent storyIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                                        storyIntent.setPackage(targetPackage);
                                        // The transparent background travels as the intent's data
                                        // and the sticker as both an extra and ClipData; flag 1
                                        // and mode 1 grant read access to both URIs.
                                        storyIntent.setDataAndType(backgroundUri, "image/png");
                                        storyIntent.putExtra("interactive_asset_uri", stickerUri);
                                        storyIntent.addFlags(1);
                                        storyIntent.setClipData(ClipData.newRawUri("interactive_asset_uri", stickerUri));
                                        mainActivity.grantUriPermission(targetPackage, stickerUri, 1);
                                        mainActivity.grantUriPermission(targetPackage, backgroundUri, 1);
                                        // The intent is started only if some activity can handle
                                        // it; otherwise the answer stays false.
                                        if (storyIntent.resolveActivity(mainActivity.getPackageManager()) != null) {
                                            mainActivity.startActivity(storyIntent);
                                            shared = true;
                                        }
                                    } catch (Exception unused) {
                                    }
                                }
                            }
                        }
                        // True means the share screen was launched, not that anything was posted.
                        result.success(Boolean.valueOf(shared));
                        return;
                    }
                }
                // Reached for a null name or any name not matched above.
                result.notImplemented();
                return;
        }
    }
}
