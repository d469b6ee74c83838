// Stand-in for androidx.room's RoomDatabase (not served as a jar): g holds the opened database.
package u1;

public class p {
    public volatile D1.a_2 g;
}
