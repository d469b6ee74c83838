/*
 * Hosts the Dart engine and bridges it to native features: configureChannels creates the watch
 * connection objects and registers a method or stream handler for each channel name, passing the
 * activity to the method handlers. onResume and onPause add and remove a foreground Wearable
 * message listener, and onDestroy answers pending Dart calls, shuts down text-to-speech, cancels
 * both coroutine scopes and releases the wake lock. Widget launch intents reach Dart through
 * widgetLaunchReceiver, both when Dart starts listening and in onNewIntent. Helpers also cache a
 * transparent PNG, copy an image into the media store and list device music tracks as maps.
 */
package com.garnevel.garnevel_flutter;

import app.sync.ConnectionListener;

import app.location.MultiEventHandler;
import app.wearable.BluetoothStateStreamHandler;
import app.wearable.HealthTrackingManager;
import app.wearable.NativeMethodHandler;
import app.wearable.StateBroadcastReceiver;
import app.wearable.WearMessageListener;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.content.ContextCompat;

import channel.DartSide;
import channel.EngineActivity;
import channel.EventReceiver;
import channel.EventStreamHandler;
import channel.MethodResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import wearable.ApiClient;
import wearable.ClientSettings;
import wearable.ListenerHolder;
import wearable.ListenerKey;
import wearable.WearableClient;

public final class MainActivity extends EngineActivity {

    // ── Foreground Wearable message listener ──────────────────────────────────
    // Added in onResume and removed again in onPause.
    public final WearMessageListener wearableListener = new WearMessageListener(this);

    /**
     * onDestroy unregisters this receiver when it is non-null and then sets it to null.
     */
    public StateBroadcastReceiver receiver;
    // Sends widget launches to the Dart side while it listens.
    public StateBroadcastReceiver widgetLaunchReceiver;

    // ── Channel names ─────────────────────────────────────────────────────────
    public final String bluetoothChannel      = "com.garnevel/bluetooth";
    public final String bluetoothStateChannel = "com.garnevel/bluetooth_state";
    public final String instagramStoryChannel = "com.garnevel/share_instagram_story";
    public final String localMusicChannel     = "com.garnevel/local_music";
    public final String voiceCoachChannel     = "com.garnevel/voice_coach";
    /**
     * instagramPackage is an app package name, not a channel; configureChannels registers every
     * other name in this block.
     */
    public final String instagramPackage      = "com.instagram.android";
    public final String watchChannel          = "com.garnevel/watch";
    public final String watchHeartRateChannel = "com.garnevel/watch_heart_rate";
    public final String timestampChannel      = "com.garnevel/timestamps";
    public final String phoneHeartRateChannel = "com.garnevel/phone_heart_rate";
    public final String phoneSensorChannel    = "com.garnevel/phone_sensor_batch";
    public final String musicControlChannel   = "com.garnevel/music_control";
    public final String widgetLaunchChannel   = "com.garnevel/widget_launch";

    // ── Runtime permission bridge ─────────────────────────────────────────────
    // permissionCallback receives the outcome of request 1001.
    // pendingCallbacks are resolved with false in onDestroy.
    public MethodResult permissionCallback = null;
    /**
     * Raw list: onDestroy casts each element to MethodResult, so anything else added here would
     * throw a ClassCastException there.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public static final int DEFAULT_FLAGS = 0;

    // ── Text-to-Speech ────────────────────────────────────────────────────────
    public TextToSpeech tts;
    public boolean ttsReady = false;

    // ── Wake lock ─────────────────────────────────────────────────────────────
    public PowerManager.WakeLock wakeLock;

    /**
     * Set and cleared by the watch heart-rate stream handler in configureChannels; null whenever
     * Dart is not listening.
     */
    public EventReceiver watchHeartRateSink;
    public EventReceiver timestampSink;

    /**
     * Created in configureChannels; onDestroy cancels its coroutine scope on top of the activity
     * scope.
     */
    public ConnectionListener connectionListener;

    // ── Coroutine scope ───────────────────────────────────────────────────────
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    /**
     * Built around connectionListener, so it can only be created after that field is set.
     */
    public HealthTrackingManager healthTrackingManager;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // ── Channels ──────────────────────────────────────────────────────────────
    // Called once the activity is created: builds the watch connection and registers each channel.
    @Override
    public void configureChannels(DartSide messenger) {
        connectionListener = new ConnectionListener(this);
        // Order matters: the manager is given connectionListener, which the previous line has just
        // created.
        healthTrackingManager = new HealthTrackingManager(this, connectionListener);
        // Each method handler receives the activity and a distinct number from 0 to 4, one per
        // method channel.
        messenger.setMethodCallHandler(bluetoothChannel, new NativeMethodHandler(this, 0));
        messenger.setMethodCallHandler(localMusicChannel, new NativeMethodHandler(this, 1));
        messenger.setMethodCallHandler(voiceCoachChannel, new NativeMethodHandler(this, 2));
        messenger.setMethodCallHandler(watchChannel, new NativeMethodHandler(this, 3));
        messenger.setMethodCallHandler(instagramStoryChannel, new NativeMethodHandler(this, 4));
        messenger.setStreamHandler(bluetoothStateChannel, new BluetoothStateStreamHandler(this, 0));
        messenger.setStreamHandler(timestampChannel, new BluetoothStateStreamHandler(this, 1));
        messenger.setStreamHandler(phoneHeartRateChannel, new MultiEventHandler(11));
        messenger.setStreamHandler(phoneSensorChannel, new MultiEventHandler(12));
        messenger.setStreamHandler(musicControlChannel, new MultiEventHandler(13));
        messenger.setStreamHandler(watchHeartRateChannel, new EventStreamHandler() {
            @Override
            public void onListen(Object arguments, EventReceiver events) {
                // Keeps the latest sink; a second listen replaces it and onCancel nulls it, so
                // senders must check for null.
                watchHeartRateSink = events;
            }

            @Override
            public void onCancel() {
                watchHeartRateSink = null;
            }
        });
        messenger.setStreamHandler(widgetLaunchChannel, new EventStreamHandler() {
            @Override
            public void onListen(Object arguments, EventReceiver events) {
                // A fresh receiver wraps each new Dart sink, replacing any earlier one; while the
                // field is null onNewIntent forwards nothing.
                widgetLaunchReceiver = new StateBroadcastReceiver(events, 1);
                // Replays the current launch intent so a widget tap that started or re-launched
                // the activity before Dart began listening is still delivered.
                widgetLaunchReceiver.onReceive(MainActivity.this, getIntent());
            }

            @Override
            public void onCancel() {
                widgetLaunchReceiver = null;
            }
        });
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────
    // A widget tap that restarts the running activity reaches the Dart side here.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent, so a later listen on the widget
        // launch stream replays it rather than the intent that first created the activity.
        setIntent(intent);
        StateBroadcastReceiver launchReceiver = widgetLaunchReceiver;
        if (launchReceiver != null) launchReceiver.onReceive(this, intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Register so we can receive data-layer messages while the app is in the
        // foreground.
        try {
            // A new client is built on every resume, but the listener object is always the shared
            // wearableListener field.
            new WearableClient(this, ClientSettings.DEFAULT_SETTINGS).addListener(wearableListener);
            android.util.Log.i("MainActivity",
                    "✅ Foreground Wearable listener registered — will receive watch messages directly");
        } catch (Exception e) {
            // Failure is only logged and does not stop onResume.
            android.util.Log.w("MainActivity",
                    "Could not register Wearable listener: " + e.getMessage());
        }
    }

    @Override
    public final void onPause() {
        try {
            // Removal needs a key built from the same wearableListener instance that onResume
            // added.
            ApiClient messageClient = new WearableClient(this, ClientSettings.DEFAULT_SETTINGS);
            ListenerKey listenerKey = ListenerHolder.create(messageClient.looper, wearableListener, "MessageListener").key;
            // A null key is turned into an exception that the catch below only logs.
            if (listenerKey == null) {
                throw new NullPointerException("Key must not be null");
            }
            messageClient.unregisterListener(listenerKey, 24007);
            android.util.Log.i("MainActivity", "Foreground Wearable listener unregistered");
        } catch (Exception e) {
            android.util.Log.w("MainActivity",
                    "Could not unregister Wearable listener: " + e.getMessage());
        }
        // super.onPause runs last, whether or not unregistering succeeded.
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Unregistered only when set; clearing the field afterwards keeps a later call from
        // unregistering it again.
        StateBroadcastReceiver pVar = this.receiver;
        if (pVar != null) {
            this.unregisterReceiver(pVar);
        }
        this.receiver = null;

        // Resolve any pending results with false so Dart is never left waiting.
        ArrayList callbacks = pendingCallbacks;
        // The size is read once; with two pending results both get false, and the list is cleared
        // after the loop so none is answered twice.
        int size = callbacks.size();
        int index = 0;
        while (index < size) {
            Object callback = callbacks.get(index);
            index++;
            ((MethodResult) callback).success(Boolean.FALSE);
        }
        pendingCallbacks.clear();

        TextToSpeech textToSpeech = this.tts;
        if (textToSpeech != null) {
            // stop halts current speech before shutdown frees the engine; each step reads the
            // field again and is skipped when it is null.
            textToSpeech.stop();
        }

        TextToSpeech textToSpeech2 = this.tts;
        if (textToSpeech2 != null) {
            textToSpeech2.shutdown();
        }

        tts = null;
        ttsReady = false;

        // Cancels every coroutine launched on the activity's main-dispatcher scope.
        CoroutineScopeKt.cancel(scope, null);

        ConnectionListener cVar = this.connectionListener;
        if (cVar != null) {
            // The connection listener's own scope is cancelled explicitly as well.
            CoroutineScopeKt.cancel(cVar.scope, null);
        }

        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null) {
            wakeLock.release();
        }

        super.onDestroy();
    }

    // ── Permission result callback ────────────────────────────────────────────
    // Reports "granted", "denied" or "permanently_denied" for request 1001 to the
    // waiting permissionCallback and then clears it.
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 1001 is handled here; other codes get just the superclass behaviour.
        if (requestCode == 1001) {
            String status;
            // An empty result array counts as not granted.
            boolean allGranted = grantResults.length != 0;
            // Example: results {GRANTED, DENIED} set allGranted false at the second entry and stop
            // the loop.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // If any permission was refused, a true rationale check for the heart-rate permission
            // (the health permission on API 35+, BODY_SENSORS earlier) or for activity recognition
            // yields denied; false for both yields permanently_denied.
            if (allGranted) {
                status = "granted";
            } else if (shouldShowRequestPermissionRationale(Build.VERSION.SDK_INT >= 35 ? "android.permission.health.READ_HEART_RATE" : "android.permission.BODY_SENSORS")
                    || shouldShowRequestPermissionRationale("android.permission.ACTIVITY_RECOGNITION")) {
                status = "denied";
            } else {
                status = "permanently_denied";
            }

            Log.i("MainActivity", "Permission result: " + status);

            // With no waiting callback the status is only logged; clearing afterwards means the
            // next result for 1001 is not sent to an already answered callback.
            MethodResult callback = permissionCallback;
            if (callback != null) callback.success(status);
            permissionCallback = null;
        }
    }

    /**
     * Returns a 1×1 fully transparent PNG from the cache directory, creating it on first use.
     */
    public final File getTransparentBackgroundFile() throws IOException {
        File file = new File(getCacheDir(), "ig_story_transparent_bg.png");
        // An existing file is returned as is, without checking its contents.
        if (file.exists()) return file;
        Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        // Colour 0 sets every channel, alpha included, to zero, so the single pixel is fully
        // transparent.
        createBitmap.eraseColor(0);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // quality is ignored for PNG (lossless) — 100 is correct, not a mistake
            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Throwable th) {
            // Closes the stream while keeping the original throwable, then rethrows it to the
            // caller.
            CloseableKt.closeFinally(fileOutputStream, th);
            throw th;
        }
        fileOutputStream.close();
        // Recycling frees the bitmap's pixel memory once the PNG is on disk.
        createBitmap.recycle();
        return file;
    }

    // Copies the image at filePath into Pictures/Garnevel; the new entry is removed
    // again if copying fails.
    public static final boolean saveImageToGallery(MainActivity activity, String filePath) {
        // A blank or whitespace-only path, or a file that does not exist, returns false before any
        // row is inserted.
        if (StringsKt.isBlank(filePath)) return false;
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) return false;
        try {
            ContentResolver contentResolver = activity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "garnevel-progress-" + System.currentTimeMillis() + ".png");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // On API 29+ the entry goes under Pictures/Garnevel and is marked pending, hiding it
            // from other apps until IS_PENDING is set back to 0 after the copy.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Garnevel");
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
            }
            Uri query = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (query == null) return false;
            try {
                OutputStream outputStreamOpenOutputStream = contentResolver.openOutputStream(query);
                // The row already exists here, so it is deleted before returning false.
                if (outputStreamOpenOutputStream == null) {
                    contentResolver.delete(query, null, null);
                    return false;
                }
                try {
                    FileInputStream fileInputStream = new FileInputStream(sourceFile);
                    try {
                        ByteStreamsKt.copyTo(fileInputStream, outputStreamOpenOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(fileInputStream, th);
                        throw th;
                    }
                    fileInputStream.close();
                } catch (Throwable th3) {
                    // Any failure while copying closes the output stream, keeping the throwable,
                    // and reaches the handler below.
                    CloseableKt.closeFinally(outputStreamOpenOutputStream, th3);
                    throw th3;
                }
                outputStreamOpenOutputStream.close();
                // Below API 29 no pending flag was set, so the finished copy alone completes the
                // save.
                if (Build.VERSION.SDK_INT < 29) return true;
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(MediaStore.Images.Media.IS_PENDING, 0);
                contentResolver.update(query, contentValues2, null, null);
                return true;
            } catch (Throwable th5) {
                try {
                    contentResolver.delete(query, null, null);
                    throw th5;
                } catch (Exception e) {
                    return false;
                }
            }
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Returns one map per music track longer than 5 seconds, sorted by title ignoring case, or an
     * empty list when the audio read permission for this API level is not granted.
     */
    public static final List queryLocalMusic(MainActivity activity) throws IOException {
        String nonBlankPath;
        if (ContextCompat.checkSelfPermission(activity, Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO" : "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
            return CollectionsKt.emptyList();
        String[] projection = {"_id", "title", "artist", "album", "duration", "_data", "is_music"};
        // Only music tracks longer than 5000 ms.
        String[] selectionArgs = {"5000"};
        ArrayList tracks = new ArrayList();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "is_music != 0 AND duration > ?", selectionArgs, "title COLLATE NOCASE ASC");
        // A null cursor yields the empty list.
        if (cursor == null) return tracks;
        try {
            // getColumnIndexOrThrow throws when a column is missing; the catch below closes the
            // cursor and rethrows.
            int idColumn = cursor.getColumnIndexOrThrow("_id");
            int titleColumn = cursor.getColumnIndexOrThrow("title");
            int artistColumn = cursor.getColumnIndexOrThrow("artist");
            int albumColumn = cursor.getColumnIndexOrThrow("album");
            int durationColumn = cursor.getColumnIndexOrThrow("duration");
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
            while (cursor.moveToNext()) {
                long audioId = cursor.getLong(idColumn);
                String dataPath = cursor.getString(dataColumn);
                String filePath = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId).toString();
                Intrinsics.checkNotNullExpressionValue(filePath, "toString(...)");
                // A non-blank _data path replaces the URI; null or blank keeps it.
                if (dataPath != null) {
                    if (!StringsKt.isBlank(dataPath)) {
                        nonBlankPath = dataPath;
                    } else nonBlankPath = null;
                    if (nonBlankPath != null) filePath = nonBlankPath;
                }
                String title = cursor.getString(titleColumn);
                // Examples for the fallback below: run.mp3 gives run, mix.v2.mp3 gives mix.v2
                // since only the last dot counts, a URI path ending in 42 gives 42, and .hidden
                // gives an empty title.
                if (title == null || (title = StringsKt.isBlank(title) ? null : title) == null) {
                    // Fall back to the file name without its extension.
                    String name = new File(filePath).getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // 6 & 2 is 2, so this always takes getLastIndex and the dot search starts at
                    // the final character; an empty name gives -1 and no match.
                    int lastIndex = (6 & 2) != 0 ? StringsKt.getLastIndex(name) : 0;
                    Intrinsics.checkNotNullParameter(name, "<this>");
                    Intrinsics.checkNotNullParameter(".", "string");
                    int dotIndex = name.lastIndexOf(".", lastIndex);
                    if (dotIndex != -1) {
                        String withoutExtension = name.substring(0, dotIndex);
                        Intrinsics.checkNotNullExpressionValue(withoutExtension, "substring(...)");
                        title = withoutExtension;
                    } else {
                        title = name;
                    }
                }
                String artistValue = cursor.getString(artistColumn);
                // A null or blank artist becomes Unknown Artist.
                String artist = (artistValue == null || (artistValue = StringsKt.isBlank(artistValue) ? null : artistValue) == null) ? "Unknown Artist" : artistValue;
                // The id prefixes the media store id, e.g. local:42, while audioId keeps the raw
                // number.
                String localId = "local:" + audioId;
                File parentFile;
                String parentName;
                String folderName;
                // folderName is the parent directory name of _data, e.g. Run for /Music/Run/a.mp3;
                // a null or blank path, no parent or a blank parent name gives Device Music. album
                // is passed through and may be null.
                tracks.add(MapsKt.mapOf(new Pair("id", localId), new Pair("audioId", Long.valueOf(audioId)), new Pair("title", title), new Pair("artist", artist), new Pair("album", cursor.getString(albumColumn)), new Pair("durationMs", Long.valueOf(cursor.getLong(durationColumn))), new Pair("filePath", filePath), new Pair("folderName", (dataPath == null || StringsKt.isBlank(dataPath) || (parentFile = new File(dataPath).getParentFile()) == null || (parentName = parentFile.getName()) == null || (folderName = StringsKt.isBlank(parentName) ? null : parentName) == null) ? "Device Music" : folderName)));
            }
        } catch (Throwable th) {
            // Closes the cursor, keeping the original throwable, before rethrowing.
            CloseableKt.closeFinally(cursor, th);
            throw th;
        }
        cursor.close();
        return tracks;
    }
}
