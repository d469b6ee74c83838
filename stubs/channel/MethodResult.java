// Stand-in for the Dart engine's method result: success answers with a value, error with a code and message,
// notImplemented says the method is unknown.
package channel;

public interface MethodResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
