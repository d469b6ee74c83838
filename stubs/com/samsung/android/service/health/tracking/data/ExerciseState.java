// Stand-in for the tracking SDK's exercise states sent to a tracker.
package com.samsung.android.service.health.tracking.data;

public enum ExerciseState {
    START,
    STOP
}
