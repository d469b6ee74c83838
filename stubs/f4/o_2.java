// Stand-in for the Dart engine's method call handler.
package f4;

public interface o_2 {
    void onMethodCall(n_2 call, p result);
}
