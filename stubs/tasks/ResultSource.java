// Stand-in for Play services' task completion source: holds the location or the failure a call ends with.
package tasks;

import android.location.Location;

public class ResultSource {
    public Location result;
    public Exception exception;

    /**
     * A later call overwrites the result here, while Play services' TaskCompletionSource throws
     * once the task is complete.
     */
    public void setResult(Location location) {
        result = location;
    }

    public void setException(Exception error) {
        exception = error;
    }
}
