// Stand-in for the opened SQLite database handle (androidx.sqlite's SupportSQLiteDatabase, not served as a jar).
package D1;

public interface a_2 {
}
