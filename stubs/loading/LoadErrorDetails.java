// Stand-in for a media library's load error info: the error and how many times loading has failed.
package loading;

public final class LoadErrorDetails {
    public final Throwable exception;
    public final int errorCount;

    public LoadErrorDetails(Throwable exception, int errorCount) {
        this.exception = exception;
        this.errorCount = errorCount;
    }
}
