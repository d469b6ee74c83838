// Stand-in for the Dart engine's stream handler: t is called when the Dart side listens, onCancel when it cancels.
package f4;

import channel.EventReceiver;
import channel.EventStreamHandler;

public interface i_2 extends EventStreamHandler {
    void t(Object arguments, h_2 events);

    @Override
    default void onListen(Object arguments, EventReceiver sink) {
        t(arguments, sink);
    }
}
