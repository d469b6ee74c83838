// Stand-in for Play services' availability check: reports what the device has installed.
package availability;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ServiceAvailability {
    public static final ServiceAvailability INSTANCE = new ServiceAvailability();
    public static final String PACKAGE = "com.google.android.gms";

    /** 0 when Play services is installed at minVersion or newer, 1 when it is missing, 2 when it is too old. */
    public int check(Context context, int minVersion) {
        try {
            long version = context.getPackageManager().getPackageInfo(PACKAGE, 0).getLongVersionCode();
            // A disabled Play services package still gives 0 here, while the library reports
            // SERVICE_DISABLED (3).
            return version < minVersion ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
