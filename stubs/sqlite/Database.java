// Stand-in for the support library's database handle, over android.database.sqlite.SQLiteDatabase.
package sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class Database {
    public final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSql(String sql) {
        db.execSQL(sql);
    }

    /** Sets values on the rows of table that match whereClause, with whereArgs bound to its ? marks. */
    public int update(String table, ContentValues values, String whereClause, Object[] whereArgs) {
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return db.update(table, values, whereClause, args);
    }
}
