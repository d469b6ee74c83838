// Stand-in for the Dart embedding's string message codec: a message is UTF-8 text.
package channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class MessageDecoder {
    public static final MessageDecoder INSTANCE = new MessageDecoder();

    /** Reads the remaining bytes as UTF-8; a null message decodes to null. */
    public static String decode(ByteBuffer message) {
        return message == null ? null : StandardCharsets.UTF_8.decode(message).toString();
    }
}
