// Adapter for kotlin.collections' mapOf: s for one pair, t for several.
package q4;

import java.util.Map;

public final class y_2 {
    public static Map s(p4.f_2 pair) {
        return kotlin.collections.MapsKt.mapOf(pair.toPair());
    }

    public static Map t(p4.f_2... pairs) {
        kotlin.Pair[] converted = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) converted[i] = pairs[i].toPair();
        return kotlin.collections.MapsKt.mapOf(converted);
    }
}
