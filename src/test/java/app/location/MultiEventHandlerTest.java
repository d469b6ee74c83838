/*
 * Exercises the many roles one MultiEventHandler class plays, each chosen by the int kind passed
 * to its constructor. The roles are time sync, load-retry policy, a work-spec migration, database
 * opening, a preference summary, a slot check, a track output and message decoding. Most tests use
 * kind 0; the others build a handler of another kind where the behaviour differs.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.glance.appwidget.UnmanagedSessionReceiver;
import androidx.preference.EditTextPreference;
import clock.TimeSync;
import datasource.CleartextBlockedException;
import datasource.HttpStatusException;
import datasource.SourceException;
import extractor.DiscardingTrackWriter;
import loading.FallbackAvailability;
import loading.FallbackChoice;
import loading.LoadErrorDetails;
import loading.LoaderFailureException;
import parser.MalformedDataException;
import sqlite.Database;
import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiEventHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MultiEventHandler handler = new MultiEventHandler(0);

    @Test
    public void loadQueriesTheTimeOnce() throws IOException {
        // Reset, so that load takes its first-run path.
        TimeSync.initialized = false;
        long before = System.currentTimeMillis();
        handler.load();
        assertTrue(TimeSync.initialized);
        // The first load sets the offset to a time read during the call, so it lies between before
        // and now.
        assertTrue(TimeSync.offset >= before && TimeSync.offset <= System.currentTimeMillis());
        // With initialized already true, a second load leaves even a planted -1 in place, so the
        // time is queried only once.
        TimeSync.offset = -1;
        handler.load();
        assertEquals(-1, TimeSync.offset);
    }

    @Test
    public void retryRules() {
        // both reports every fallback type as available; second reports only type 2.
        FallbackAvailability both = type -> true;
        FallbackAvailability second = type -> type == 2;
        // Each of these statuses gets a fallback: type 1 for 300000 ms when it is available,
        // otherwise type 2 for 60000 ms, otherwise none.
        for (int status : new int[] {403, 404, 410, 416, 500, 503}) {
            LoadErrorDetails error = new LoadErrorDetails(new HttpStatusException(status), 1);
            FallbackChoice choice = MultiEventHandler.retryPolicyFor(both, error);
            assertEquals(300000, choice.durationMs);
            assertEquals(1, choice.type);
            choice = MultiEventHandler.retryPolicyFor(second, error);
            assertEquals(60000, choice.durationMs);
            assertEquals(2, choice.type);
            assertNull(MultiEventHandler.retryPolicyFor(type -> false, error));
        }
        // Status 401 and an IOException without a status get no fallback, even when both types are
        // available.
        assertNull(MultiEventHandler.retryPolicyFor(both, new LoadErrorDetails(new HttpStatusException(401), 1)));
        assertNull(MultiEventHandler.retryPolicyFor(both, new LoadErrorDetails(new IOException(), 1)));

        // Fatal errors include a SourceException with reason 2008 nested two causes deep, so the
        // cause chain is searched.
        IOException[] fatal = {new MalformedDataException(), new FileNotFoundException(),
                new CleartextBlockedException(), new LoaderFailureException(null),
                new IOException(new RuntimeException(new SourceException(2008)))};
        for (IOException error : fatal) {
            // Every fatal error gives Long.MIN_VALUE + 1, whatever the attempt count.
            assertEquals(Long.MIN_VALUE + 1, MultiEventHandler.computeRetryDelay(new LoadErrorDetails(error, 3)));
        }
        IOException retryable = new SourceException(SourceException.DEFAULT_REASON);
        // Retryable errors wait longer with each attempt, up to a cap: attempt 1 gives 0, 3 gives
        // 2000 and 9 gives 5000, which fits (attempt − 1) × 1000 ms capped at 5000.
        assertEquals(0, MultiEventHandler.computeRetryDelay(new LoadErrorDetails(retryable, 1)));
        assertEquals(2000, MultiEventHandler.computeRetryDelay(new LoadErrorDetails(retryable, 3)));
        assertEquals(5000, MultiEventHandler.computeRetryDelay(new LoadErrorDetails(retryable, 9)));

        // selectRetryCount maps 7 to 6 and 8 to 3.
        assertEquals(6, handler.selectRetryCount(7));
        assertEquals(3, handler.selectRetryCount(8));
    }

    @Test
    public void applyMigrationUpdatesWorkSpecs() {
        // A null path gives an in-memory database, fresh for this test.
        SQLiteDatabase raw = SQLiteDatabase.create(null);
        raw.execSQL("CREATE TABLE workspec (period_count INTEGER, last_enqueue_time INTEGER, interval_duration INTEGER)");
        // Three rows: one with both a last enqueue time and an interval, one without an interval,
        // and one without a last enqueue time.
        raw.execSQL("INSERT INTO workspec VALUES (0, 5, 900000), (0, 5, 0), (0, 0, 900000)");
        long before = System.currentTimeMillis();
        // Kind 22 sets period_count to 1 and last_enqueue_time to the current time only on the
        // first row; the other two rows stay 0:0.
        new MultiEventHandler(22).applyMigration(new Database(raw));
        String rows = "SELECT group_concat(period_count || ':' || (last_enqueue_time >= ?), ' ') FROM workspec";
        assertEquals("1:1 0:0 0:0", DatabaseUtils.stringForQuery(raw, rows, new String[] {"" + before}));
        // Kind 0 runs a different migration, which writes -1 into the third row's
        // last_enqueue_time.
        handler.applyMigration(new Database(raw));
        assertEquals("-1", DatabaseUtils.stringForQuery(raw, "SELECT last_enqueue_time FROM workspec WHERE rowid = 3", null));
        raw.close();
    }

    @Test
    public void createOpensAWritableDatabaseWithTheConfig() {
        List<Integer> created = new ArrayList<>();
        // Version 3 is checked on the opened database, and onCreate must run exactly once because
        // the file is new.
        OpenHelper.Callback callback = new OpenHelper.Callback(3) {
            @Override
            public void onCreate(Database db) {
                created.add(db.db.getVersion());
            }

            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {}
        };
        OpenHelper helper = handler.create(new OpenHelperConfig(app, "h2.db", callback, false, false));
        SQLiteDatabase db = helper.getWritableDatabase().db;
        // The database is opened writable, at the app's database path for the given name.
        assertFalse(db.isReadOnly());
        assertEquals(app.getDatabasePath("h2.db").getPath(), db.getPath());
        assertEquals(3, db.getVersion());
        assertEquals(1, created.size());
        db.close();
    }

    @Test
    public void editTextSummaryIsTheNotSetString() {
        // A new EditTextPreference has no text, so its summary falls back to "Not set".
        assertEquals("Not set", handler.provideSummary(new EditTextPreference(app)).toString());
    }

    @Test
    public void ensureSlotFreeThrowsForATakenIndexOnly() {
        // Slot 3 is taken by a plain Object, which makes ensureSlotFree throw ClassCastException;
        // free slot 4 returns normally, and clear leaves the shared map empty for other tests.
        UnmanagedSessionReceiver.b.put(3, new Object());
        assertThrows(ClassCastException.class, () -> MultiEventHandler.ensureSlotFree(3));
        MultiEventHandler.ensureSlotFree(4);
        UnmanagedSessionReceiver.b.clear();
    }

    @Test
    public void trackOutputAndChunkTimes() {
        // Kind 15 rejects every track-output call, while kind 0 hands back a DiscardingTrackWriter
        // and accepts the other calls.
        MultiEventHandler rejecting = new MultiEventHandler(15);
        assertThrows(UnsupportedOperationException.class, () -> rejecting.openTrack(1, 2));
        assertThrows(UnsupportedOperationException.class, rejecting::finishTracks);
        assertThrows(UnsupportedOperationException.class, () -> rejecting.onSeekTable(null));
        assertTrue(handler.openTrack(1, 2) instanceof DiscardingTrackWriter);
        handler.finishTracks();
        handler.onSeekTable(null);
        // With no chunks, startTime and endTime throw NoSuchElementException.
        assertThrows(NoSuchElementException.class, handler::startTime);
        assertThrows(NoSuchElementException.class, handler::endTime);
    }

    @Test
    public void onMessageDecodesTheBuffer() {
        ByteBuffer message = StandardCharsets.UTF_8.encode("ping");
        // The whole buffer is consumed, so its position reaches the limit.
        handler.onMessage(message, null);
        assertFalse(message.hasRemaining());
    }
}
