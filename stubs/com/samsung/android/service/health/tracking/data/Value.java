// Stand-in for the tracking SDK's holder of one value of a data point.
package com.samsung.android.service.health.tracking.data;

public class Value {
    public final Object value;

    public Value(Object value) {
        this.value = value;
    }
}
