// Stand-in for the support library's open helper: opens a database and tells its callback.
package sqlite;

public interface OpenHelper {
    Database getWritableDatabase();

    /** Told when the database is created or upgraded to version. */
    abstract class Callback {
        public final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(Database db);

        public abstract void onUpgrade(Database db, int oldVersion, int newVersion);
    }
}
