// Stand-in for the Dart engine's method call: the method's name and its arguments.
package channel;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, when the arguments are a map; null otherwise. */
    public Object argument(String key) {
        // Gives null for non-map arguments here, while the Dart engine throws ClassCastException
        // and also reads a JSONObject.
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
