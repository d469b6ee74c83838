// Stand-in for a media library's data source error with a reason code (2008: read position out of range).
package datasource;

import java.io.IOException;

public class SourceException extends IOException {
    /** An unspecified I/O failure; not a constant, so reading it initializes the class. */
    public static final int DEFAULT_REASON;

    static {
        DEFAULT_REASON = 2000;
    }

    public final int reason;

    public SourceException(int reason) {
        this.reason = reason;
    }
}
