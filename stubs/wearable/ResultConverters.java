// Stand-in for the Wearable result converters: NODES gives the node list, REQUEST_ID the sent message's request id.
package wearable;

import java.util.function.Function;

public final class ResultConverters {
    public static final Function<Object, Object> NODES = nodes -> (java.util.List) nodes;
    public static final Function<Object, Object> REQUEST_ID = requestId -> (Integer) requestId;
}
