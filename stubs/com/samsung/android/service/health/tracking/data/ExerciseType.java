// Stand-in for the tracking SDK's exercise types of a sweat-loss tracker.
package com.samsung.android.service.health.tracking.data;

public enum ExerciseType {
    WALKING,
    RUNNING
}
