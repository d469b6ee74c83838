// Stand-in for the Dart engine's stream handler under its second name.
package channel;

public interface EventStreamHandler {
    void onListen(Object arguments, EventReceiver sink);

    void onCancel();
}
