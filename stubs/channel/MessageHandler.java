// Stand-in for the Dart embedding's binary message handler.
package channel;

import java.nio.ByteBuffer;

import messaging.Reply;

public interface MessageHandler {
    void onMessage(ByteBuffer message, Reply reply);
}
