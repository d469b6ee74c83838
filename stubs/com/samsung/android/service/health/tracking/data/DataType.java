// Stand-in for the tracking SDK's exercise data types, each with the name the service knows it by.
package com.samsung.android.service.health.tracking.data;

public enum DataType {
    STEP_PER_MINUTE("SPM");

    private final String dataName;

    DataType(String dataName) {
        this.dataName = dataName;
    }

    public String getDataName() {
        return dataName;
    }
}
