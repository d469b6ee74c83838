// Stand-in for the tracking SDK's user profile that BIA and sweat-loss trackers are created with.
package com.samsung.android.service.health.tracking.data;

public class TrackerUserProfile {
    /** Height in cm, weight in kg, gender 0 (female) or 1 (male). */
    public final float height;
    public final float weight;
    public final int gender;

    public TrackerUserProfile(float height, float weight, int gender) {
        this.height = height;
        this.weight = weight;
        this.gender = gender;
    }
}
