// Stand-in for androidx.core's ActivityOptions helpers (served only as an AAR): let a widget's pending intent start the
// app from the background, g with the SDK 35 setter, l with the SDK 34 one.
package P;

import android.app.ActivityOptions;

public final class S_2 {
    public static ActivityOptions g(ActivityOptions options) {
        return options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static ActivityOptions l(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
