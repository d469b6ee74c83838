// Stand-in for the Dart engine's stream handler: onListen is called when the Dart side listens, onCancel when it cancels.
package channel;

public interface EventStreamHandler {
    void onListen(Object arguments, EventReceiver sink);

    void onCancel();
}
