/*
 * Collects many small callback implementations in one class, with the final kind field choosing
 * the variant that some methods run. Kind 11, kind 12 and every other value route the event-stream
 * methods to the heart-rate, sensor and music-control sinks kept in static fields of
 * PhoneDataListenerService, and onCancel clears the slot that onListen filled for the same kind.
 * Kind 15 makes the track-output methods reject calls, and kind 22 selects a different database
 * migration. Other methods ignore kind: load sets a shared clock offset once, accept fetches the
 * last location over a binder, and the static helpers choose retry behaviour for failed loads.
 */
package app.location;

import android.content.ContentValues;
import android.location.Location;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import androidx.glance.appwidget.UnmanagedSessionReceiver;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import binder.BaseProxy;

import channel.EventReceiver;
import channel.EventStreamHandler;
import channel.MessageDecoder;
import channel.MessageHandler;

import chunk.ChunkIterator;

import clock.TimeSync;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.location.LastLocationRequest;
import com.garnevel.garnevel_flutter.PhoneDataListenerService;

import datasource.CleartextBlockedException;
import datasource.HttpStatusException;
import datasource.SourceException;

import extractor.DiscardingTrackWriter;
import extractor.OutputTarget;
import extractor.Resettable;
import extractor.SeekTable;
import extractor.TrackWriter;

import features.LocationFeatures;

import framework.FrameworkDbHelper;

import gmsclient.LocationClient;
import gmsclient.LocationService;
import gmsclient.ParcelHelper;
import gmsclient.ResultBinder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.NoSuchElementException;

import loading.FallbackAvailability;
import loading.FallbackChoice;
import loading.LoadErrorDetails;
import loading.LoadTask;
import loading.LoaderFailureException;

import messaging.Reply;

import parser.MalformedDataException;

import remote.ClientCall;

import scroll.ScrollFeedback;

import sqlite.Database;
import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;
import sqlite.OpenHelperFactory;

import tasks.ResultSource;

import timing.TimeAdjuster;

public final class MultiEventHandler implements ChunkIterator, OpenHelperFactory, LoadTask, TimeAdjuster,
        EventStreamHandler, Resettable, OutputTarget, ClientCall, ScrollFeedback, MessageHandler,
        Preference.SummaryProvider {
    private void handleUpdate(SeekTable update) {}

    /**
     * next() never reports an element, so there is no current chunk and both time accessors throw
     * NoSuchElementException.
     */
    @Override
    public long startTime() {
        throw new NoSuchElementException();
    }

    @Override
    public void load() throws IOException {
        // Holding TimeSync.lock for the whole method lets only one caller query the time; a second
        // caller waits, then sees initialized and returns without querying again.
        synchronized (TimeSync.lock) {
            Object stateLock = TimeSync.stateLock;
            synchronized (stateLock) {
                if (TimeSync.initialized) {
                    return;
                }
            }
            // The query runs outside stateLock, so that lock is not held while the time is
            // fetched; offset and initialized are then set together under it.
            long nowMs = TimeSync.queryTime();
            synchronized (stateLock) {
                TimeSync.offset = nowMs;
                TimeSync.initialized = true;
            }
            return;
        }
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, Reply reply) {
        // getClass() throws NullPointerException if INSTANCE is unset, before decoding starts.
        MessageDecoder.INSTANCE.getClass();
        MessageDecoder.decode(byteBuffer);
    }

    @Override
    public OpenHelper create(OpenHelperConfig config) {
        return new FrameworkDbHelper(config.context, config.name, config.callback, config.noBackup,
                config.allowDataLoss);
    }

    /**
     * For HTTP 403, 404, 410, 416, 500 or 503 errors, prefers fallback type 1 with 300000 ms (five
     * minutes), else type 2 with 60000 ms. Any other error, or no available type, gives null. For
     * example, a 404 with only type 2 available yields FallbackChoice(60000, 2).
     */
    public static FallbackChoice retryPolicyFor(FallbackAvailability options, LoadErrorDetails error) {
        IOException exception = (IOException) error.exception;
        if (exception instanceof HttpStatusException) {
            int statusCode = ((HttpStatusException) exception).statusCode;
            if (statusCode == 403 || statusCode == 404 || statusCode == 410 || statusCode == 416
                    || statusCode == 500 || statusCode == 503) {
                if (options.isAvailable(1)) {
                    return new FallbackChoice(300000L, 1);
                }
                if (options.isAvailable(2)) {
                    return new FallbackChoice(60000L, 2);
                }
            }
        }
        return null;
    }

    /**
     * Malformed data, missing files, blocked cleartext and loader failures return
     * -9223372036854775807 at once, and so does any error whose cause chain holds a
     * SourceException with reason 2008. Other errors back off linearly: errorCount 1 gives 0 ms, 3
     * gives 2000 ms, and 7 would give 6000 but is capped at 5000.
     */
    public static long computeRetryDelay(LoadErrorDetails loadErrorInfo) {
        Throwable errorInfo = (IOException) loadErrorInfo.exception;
        if (!(errorInfo instanceof MalformedDataException)) {
            if (!(errorInfo instanceof FileNotFoundException)) {
                if (!(errorInfo instanceof CleartextBlockedException)) {
                    if (!(errorInfo instanceof LoaderFailureException)) {
                        // Reading the constant makes sure SourceException is initialized.
                        int defaultReason = SourceException.DEFAULT_REASON;
                        // Walks the whole cause chain until getCause() returns null, checking
                        // every level, not only the top exception.
                        while (errorInfo != null) {
                            if ((errorInfo instanceof SourceException)
                                    && ((SourceException) errorInfo).reason == 2008) {
                                return -9223372036854775807L;
                            }
                            errorInfo = errorInfo.getCause();
                        }
                        return Math.min((loadErrorInfo.errorCount - 1) * 1000, 5000);
                    }
                }
            }
        }
        return -9223372036854775807L;
    }

    /**
     * Error code 7 allows 6 attempts; every other code allows 3.
     */
    public int selectRetryCount(int errorCode) {
        return errorCode == 7 ? 6 : 3;
    }

    public void applyMigration(Database db) {
        switch (this.kind) {
            // Rows with a nonzero last_enqueue_time and interval_duration get period_count 1, and
            // then their last_enqueue_time is set to the current time. The first update leaves
            // both filter columns unchanged, so the second update matches the same rows.
            case 22:
                db.execSql(
                        "UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(
                        "last_enqueue_time",
                        Long.valueOf(System.currentTimeMillis()));
                db.update("workspec", contentValues, "last_enqueue_time <> ? AND interval_duration <> ?",
                        new Object[] {0, 0});
                return;
            default:
                // Other kinds replace a zero last_enqueue_time with -1; SQLite treats WorkSpec and
                // workspec as the same table because table names ignore case.
                db.execSql(
                        "UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
                return;
        }
    }

    /**
     * Throws ClassCastException when index already holds a non-null entry; the lookup runs inside
     * the synchronized block.
     */
    public static void ensureSlotFree(int index) {
        synchronized (UnmanagedSessionReceiver.a) {
            if (UnmanagedSessionReceiver.b.get(index) != null) {
                throw new ClassCastException();
            }
        }
    }

    private void releaseResources() {}

    /**
     * Kind 15 rejects track output entirely; the other kinds accept the call and ignore it.
     */
    @Override
    public void finishTracks() {
        switch (this.kind) {
            case 15:
                throw new UnsupportedOperationException();
            default:
                return;
        }
    }

    /**
     * Follows the same kind 15 rule as finishTracks: seek tables are refused for that kind and
     * dropped otherwise.
     */
    @Override
    public void onSeekTable(SeekTable seekTable) {
        switch (this.kind) {
            case 15:
                throw new UnsupportedOperationException();
            default:
                return;
        }
    }

    /**
     * Identity: timestamps pass through unchanged.
     */
    @Override
    public long adjust(long j) {
        return j;
    }

    @Override
    public void cancelLoad() {}

    /**
     * Always false, so iteration ends before any element is exposed.
     */
    @Override
    public boolean next() {
        return false;
    }

    /**
     * Kinds other than 15 hand out a new DiscardingTrackWriter on each call, so every id and type
     * gets its own writer, and the arguments are not checked.
     */
    @Override
    public TrackWriter openTrack(int id, int type) {
        switch (this.kind) {
            case 15:
                throw new UnsupportedOperationException();
            default:
                return new DiscardingTrackWriter();
        }
    }

    @Override
    public long endTime() {
        throw new NoSuchElementException();
    }

    @Override
    public void reset() {}

    @Override
    public void release() {}

    /**
     * Shows the preference's text, or a fixed string resource from the preference's context when
     * the text is null or empty; TextUtils.isEmpty covers both cases. A preference that is not an
     * EditTextPreference fails the cast.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        return
                TextUtils.isEmpty(editTextPreference.getText()) ?
                        editTextPreference.getContext().getString(2131689543) :
                        editTextPreference.getText();
    }

    /**
     * Kind 11 serves heart-rate messages, kind 12 sensor batches, and any other kind music
     * control. Each case first publishes the sink in its static field, then emits every queued
     * message in list order, then clears that queue.
     */
    @Override
    public void onListen(Object arguments, EventReceiver sink) {
        switch (this.kind) {
            case 11: {
                PhoneDataListenerService.heartRateSink = sink;
                ArrayList pending = PhoneDataListenerService.pendingHeartRateMessages;
                if (!pending.isEmpty()) {
                    Log.i("PhoneDataListener",
                            "Flushing " + pending.size() + " queued HR messages to Flutter");
                    // The size is read once before the loop, so the loop emits exactly the
                    // messages present when flushing began.
                    int size = pending.size();
                    for (int index = 0; index < size; index++) {
                        sink.emit((Map) pending.get(index));
                    }
                    PhoneDataListenerService.pendingHeartRateMessages.clear();
                }
                Log.i("MainActivity", "Phone HR event sink registered");
                return;
            }
            case 12: {
                PhoneDataListenerService.sensorSink = sink;
                ArrayList pending = PhoneDataListenerService.pendingSensorMessages;
                if (!pending.isEmpty()) {
                    Log.i("PhoneDataListener",
                            "Flushing " + pending.size() + " queued sensor messages to Flutter");
                    int size = pending.size();
                    for (int index = 0; index < size; index++) {
                        sink.emit((Map) pending.get(index));
                    }
                    PhoneDataListenerService.pendingSensorMessages.clear();
                }
                Log.i("MainActivity", "Phone sensor batch event sink registered");
                return;
            }
            default: {
                PhoneDataListenerService.musicControlSink = sink;
                ArrayList pending = PhoneDataListenerService.pendingMusicControlMessages;
                if (!pending.isEmpty()) {
                    Log.i("PhoneDataListener",
                            "Flushing " + pending.size() + " queued music control messages to Flutter");
                    int size = pending.size();
                    for (int index = 0; index < size; index++) {
                        sink.emit((Map) pending.get(index));
                    }
                    PhoneDataListenerService.pendingMusicControlMessages.clear();
                }
                Log.i("MainActivity", "Watch music control event sink registered");
                return;
            }
        }
    }

    /**
     * Uses the same kind mapping as onListen and clears only the sink that this kind registered;
     * the queued lists are left as they are.
     */
    @Override
    public void onCancel() {
        switch (this.kind) {
            case 11:
                PhoneDataListenerService.heartRateSink = null;
                return;
            case 12:
                PhoneDataListenerService.sensorSink = null;
                return;
            default:
                PhoneDataListenerService.musicControlSink = null;
                return;
        }
    }

    /**
     * Fetches the last known location. A client with the EXTENDED feature is handled first, then
     * BASIC; both send the request and a ResultBinder wrapping the task in a one-way call (codes
     * 90 and 82) and return without setting the result here. With neither feature, a blocking call
     * with code 7 reads the Location back and passes it to result.setResult.
     */
    @Override
    public void accept(Object client, Object task) {
        try {
            ResultSource result = (ResultSource) task;
            LocationClient locationClient = (LocationClient) client;
            LastLocationRequest lastLocationRequest =
                    new LastLocationRequest(Long.MAX_VALUE, 0, false, null);
            if (locationClient.hasFeature(LocationFeatures.EXTENDED)) {
                BaseProxy service = (LocationService) locationClient.getService();
                ResultBinder binder = new ResultBinder(1, result);
                zzee callbackParams = new zzee(4, null, binder, null, null);
                Parcel data = service.obtainData();
                ParcelHelper.write(data, lastLocationRequest);
                ParcelHelper.write(data, callbackParams);
                service.transactOneWay(data, 90);
                return;
            }
            if (locationClient.hasFeature(LocationFeatures.BASIC)) {
                BaseProxy service = (LocationService) locationClient.getService();
                ResultBinder binder = new ResultBinder(1, result);
                Parcel data = service.obtainData();
                ParcelHelper.write(data, lastLocationRequest);
                data.writeStrongBinder(binder);
                service.transactOneWay(data, 82);
                return;
            }
            BaseProxy service = (LocationService) locationClient.getService();
            Parcel data = service.obtainData();
            Parcel reply = Parcel.obtain();
            // The finally block recycles data in every case. reply is recycled in the catch only
            // when transact or readException throws a RuntimeException, and otherwise after the
            // Location is read.
            try {
                service.remote.transact(7, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            Location location = (Location) ParcelHelper.read(reply, Location.CREATOR);
            reply.recycle();
            result.setResult(location);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onScrollLimit(final int inputDeviceId, final int source, final int axis,
                              final boolean isStart) {}

    @Override
    public void onScrollProgress(final int inputDeviceId, final int source, final int axis,
                                 final int deltaInPixels) {}

    public static MultiEventHandler instance;
    public static volatile MultiEventHandler volatileInstance;
    public static MultiEventHandler cachedInstance;
    /**
     * Shared instance with kind 17, which falls to the default branch of every switch on kind.
     */
    public static final MultiEventHandler sentinel = new MultiEventHandler(17);
    public MultiEventHandler(int kind) {
        this.kind = kind;
    }
    public MultiEventHandler(int kind, Object extra) {
        this.kind = kind;
    }
    /**
     * Set at construction and never changed; the switch methods read it to pick their branch.
     */
    public final int kind;

    /**
     * The cast to T is unchecked and erased, so the original Throwable is thrown as it is, with no
     * throws clause needed for checked types. The RuntimeException return type only lets callers
     * write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
