/*
 * A timestamped reading stored as a map from ValueKey to Value. getValue dereferences the lookup
 * directly, so the requested key must be present.
 */
package com.samsung.android.service.health.tracking.data;

import java.util.Map;

public class DataPoint {
    public long timestamp;
    public final Map values;

    public DataPoint(Map<ValueKey, Value> map) {
        values = map;
    }

    public long getTimestamp() {
        return timestamp;
}


    public <T> T getValue(ValueKey<T> valueKey) {
        return (T) ((Value) values.get(valueKey)).value;
}
}
