// Stand-in for a media library's network time sync; the device clock stands in for the time server.
package clock;

import java.io.IOException;

public final class TimeSync {
    public static final Object lock = new Object();
    public static final Object stateLock = new Object();
    public static boolean initialized;
    public static long offset;

    public static long queryTime() throws IOException {
        return System.currentTimeMillis();
    }
}
