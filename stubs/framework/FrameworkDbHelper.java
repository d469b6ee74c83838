// Stand-in for the support library's framework open helper: an SQLiteOpenHelper that tells the config's callback.
package framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import sqlite.Database;
import sqlite.OpenHelper;

public final class FrameworkDbHelper implements OpenHelper {
    private final SQLiteOpenHelper helper;

    /** noBackup keeps the file out of backups; a null name opens an in-memory database; allowDataLoss has no effect here. */
    public FrameworkDbHelper(Context context, String name, OpenHelper.Callback callback, boolean noBackup,
            boolean allowDataLoss) {
        String path = noBackup && name != null ? new File(context.getNoBackupFilesDir(), name).getPath() : name;
        // Only creation and upgrade reach the callback here; the support library's helper also
        // forwards configure, open, downgrade and corruption.
        helper = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new Database(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new Database(db), oldVersion, newVersion);
            }
        };
    }

    @Override
    public Database getWritableDatabase() {
        return new Database(helper.getWritableDatabase());
    }
}
