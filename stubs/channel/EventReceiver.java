// Stand-in for the Dart engine's event sink: emit sends an event to the Dart side, error sends an error.
package channel;

/**
 * Has no endOfStream, unlike the Dart engine's event sink.
 */
public interface EventReceiver {
    void emit(Object event);

    void error(String code, String message, Object details);
}
