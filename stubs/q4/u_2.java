// Adapter holding kotlin.collections' empty map.
package q4;

import java.util.Map;

public final class u_2 {
    public static final Map o = kotlin.collections.MapsKt.emptyMap();
}
