// Stand-in for the Dart engine's method result: a answers with a value.
package f4;

public interface p {
    void a(Object value);
}
