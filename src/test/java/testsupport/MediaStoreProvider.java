/*
 * Acts as the media content provider for tests. Query, insert, update and delete go to one of two
 * in-memory SQLite tables, picked by whether the URI path has an "audio" segment. An image insert
 * also records the row in the static insertedImages list. It also registers an output stream for
 * the new row's URI with the shadow content resolver, so the app's openOutputStream on that URI
 * writes into file(id). install should run per test, since it clears the static list and builds a
 * fresh provider with its own empty database.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store under Robolectric (authority "media"): audio rows and inserted images in an
 * in-memory SQLite database; the bytes written to an image go to a file of its own.
 */
public class MediaStoreProvider extends ContentProvider {
    /** Each image row as it was inserted, with its _id. */
    public static final List<ContentValues> insertedImages = new ArrayList<>();
    /**
     * Created in onCreate; SQLiteDatabase.create(null) gives an in-memory database, so no rows
     * outlive this provider instance.
     */
    private SQLiteDatabase db;

    /** Registers a new, empty store. */
    public static MediaStoreProvider install() {
        insertedImages.clear();
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
    }

    /** The file that holds the bytes written to an image row. */
    public File file(long id) {
        return new File(getContext().getCacheDir(), "media-" + id);
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("audio") ? "audio" : "images";
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, duration INTEGER, _data TEXT, is_music INTEGER)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        // Unlike update and delete, the caller's selection and args are passed through to SQLite;
        // grouping is not supported.
        return db.query(table(uri), columns, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException for a column the table lacks, rather than returning
        // -1.
        long id = db.insertOrThrow(table(uri), null, values);
        if (table(uri).equals("images")) {
            // Copied before _id is added, so the caller's ContentValues stay unchanged.
            ContentValues inserted = new ContentValues(values);
            inserted.put("_id", id);
            insertedImages.add(inserted);
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(ContentUris.withAppendedId(uri, id), () -> {
                try {
                    // The file is opened only when a stream is requested, and FileOutputStream
                    // truncates it, so each openOutputStream rewrites the image from scratch.
                    return new FileOutputStream(file(id));
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // The selection and args are ignored and the row comes from the URI's last segment:
        // .../images/media/7 updates row 7, while a URI ending in a non-numeric segment matches no
        // row and returns 0.
        return db.update(table(uri), values, "_id = ?", new String[] {uri.getLastPathSegment()});
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Uses the same id rule as update, so the count returned is 0 or 1.
        return db.delete(table(uri), "_id = ?", new String[] {uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
