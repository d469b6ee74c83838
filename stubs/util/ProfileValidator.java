// Stand-in for the tracking SDK's utility class: tracker type names, user profile checks and package lookups.
package util;

import android.content.pm.PackageManager;

import com.samsung.android.service.health.tracking.data.HealthTrackerType;
import com.samsung.android.service.health.tracking.data.TrackerUserProfile;

import java.util.ArrayList;
import java.util.List;

public final class ProfileValidator {
    /** Upper-case country code of the device, read once by HealthTrackerException.resolve. */
    public static String countryCode;
    /** Time of the last exercise START, the lower bound of exercise data timestamps. */
    public static long exerciseStartTime;

    private ProfileValidator() {
    }

    /** The name the service knows a tracker type by: a current type shares the name of the deprecated one it replaces. */
    public static String toTrackerTypeName(HealthTrackerType type) {
        switch (type) {
            case HEART_RATE_CONTINUOUS: return "HEART_RATE";
            case ACCELEROMETER_CONTINUOUS: return "ACCELEROMETER";
            case ECG_ON_DEMAND: return "ECG";
            case BIA_ON_DEMAND: return "BIA";
            case SPO2_ON_DEMAND: return "SPO2";
            case SKIN_TEMPERATURE_ON_DEMAND: return "SKIN_TEMPERATURE";
            default: return type.name();
        }
    }

    /** Every tracker type that goes by the given service name. */
    public static List<HealthTrackerType> toHealthTrackerTypes(String name) {
        List<HealthTrackerType> types = new ArrayList<>();
        for (HealthTrackerType type : HealthTrackerType.values()) {
            if (toTrackerTypeName(type).equals(name)) {
                types.add(type);
            }
        }
        return types;
    }

    /** A tracker that needs a profile gets a non-null one with a positive height and weight and a gender of 0 or 1. */
    public static void validate(HealthTrackerType type, TrackerUserProfile profile) {
        if (profile == null) {
            throw new IllegalArgumentException("TrackerUserProfile is null for " + type);
        }
        if (profile.height <= 0 || profile.weight <= 0 || (profile.gender != 0 && profile.gender != 1)) {
            throw new IllegalArgumentException("Invalid TrackerUserProfile for " + type);
        }
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
