// Adapter for kotlin.io's InputStream.copyTo.
package q4;

import java.io.InputStream;
import java.io.OutputStream;

public final class z {
    public static long b(InputStream in, OutputStream out) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
    }
}
