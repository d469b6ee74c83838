// Stand-in for the Wearable result converters: d gives the node list, c the sent message's request id.
package U2;

import java.util.function.Function;

public final class d_2 {
    public static final Function<Object, Object> d = nodes -> (java.util.List) nodes;
    public static final Function<Object, Object> c = requestId -> (Integer) requestId;
}
