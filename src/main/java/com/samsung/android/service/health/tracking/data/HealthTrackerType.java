/*
 * Tracker kinds a caller can request from HealthTrackingService; several constants are deprecated.
 * getHealthTracker sends the PPG, BIA and sweat-loss kinds to their own overloads. The remaining
 * kinds go to the single-argument overload, which refuses those six.
 */
package com.samsung.android.service.health.tracking.data;

public enum HealthTrackerType {
    /**
     * @deprecated
     */
    @Deprecated
    PPG_GREEN,
    PPG_CONTINUOUS,
    /**
     * @deprecated
     */
    @Deprecated
    PPG_RED,
    /**
     * @deprecated
     */
    @Deprecated
    PPG_IR,
    PPG_ON_DEMAND,
    /**
     * @deprecated
     */
    @Deprecated
    HEART_RATE,
    HEART_RATE_CONTINUOUS,
    /**
     * @deprecated
     */
    @Deprecated
    ECG,
    ECG_ON_DEMAND,
    /**
     * @deprecated
     */
    @Deprecated
    ACCELEROMETER,
    ACCELEROMETER_CONTINUOUS,
    /**
     * @deprecated
     */
    @Deprecated
    BIA,
    BIA_ON_DEMAND,
    SWEAT_LOSS,
    /**
     * @deprecated
     */
    @Deprecated
    SPO2,
    SPO2_ON_DEMAND,
    /**
     * @deprecated
     */
    @Deprecated
    SKIN_TEMPERATURE,
    SKIN_TEMPERATURE_ON_DEMAND,
    SKIN_TEMPERATURE_CONTINUOUS,
    EDA_CONTINUOUS,
    MF_BIA_ON_DEMAND;

}
