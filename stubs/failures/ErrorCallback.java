// Stand-in for a location library's failure listener.
package failures;

public interface ErrorCallback {
    void onError(Exception error);
}
