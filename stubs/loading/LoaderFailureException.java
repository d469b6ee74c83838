// Stand-in for a media library's loader error: the load task failed with an unexpected error.
package loading;

import java.io.IOException;

public final class LoaderFailureException extends IOException {
    public LoaderFailureException(Throwable cause) {
        super(cause);
    }
}
