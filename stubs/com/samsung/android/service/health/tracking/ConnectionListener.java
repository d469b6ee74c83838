// Stand-in for the tracking SDK's connection callback: told of the health service connection's outcome.
package com.samsung.android.service.health.tracking;

public interface ConnectionListener {
    void onConnectionSuccess();

    void onConnectionEnded();

    void onConnectionFailed(HealthTrackerException e);
}
