// Stand-in for androidx.core's ContextCompat (served only as an AAR): i checks a permission of this process.
package a;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    public static int i(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
