// Stand-in for the Dart engine's event sink under its second name: emit sends a map event.
package channel;

import java.util.Map;

public interface EventReceiver extends f4.h_2 {
    void emit(Map event);
}
