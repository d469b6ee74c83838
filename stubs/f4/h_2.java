// Stand-in for the Dart engine's event sink: b sends an event to the Dart side, a sends an error.
package f4;

public interface h_2 {
    void b(Object event);

    void a(String code, String message, Object details);
}
