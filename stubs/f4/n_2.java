// Stand-in for the Dart engine's method call: a is the method name, b the arguments.
package f4;

import java.util.Map;

public final class n_2 {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** The named argument, when the arguments are a map; null otherwise. */
    public Object a(String key) {
        return b instanceof Map ? ((Map) b).get(key) : null;
    }
}
