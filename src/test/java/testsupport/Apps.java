/*
 * Makes packages appear installed to code under test by adding PackageInfo entries to
 * Robolectric's shadow package manager of the current application. The one-argument install always
 * goes through the two-argument one with versionCode 1. Only for STORY_APP does it then give the
 * package an activity with an ADD_TO_STORY filter, so that intent resolution for that share action
 * finds it.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps on the Robolectric device. */
public final class Apps {
    public static final String STORY_APP = "com.instagram.android";

    private Apps() {
    }

    /** Installs a package with the given versionCode. */
    public static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        // Given the same package name, so that lookups reading the package's ApplicationInfo get
        // an object rather than null.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Installs an app; the story app comes with an activity that takes ADD_TO_STORY for image/png. */
    public static void install(String packageName) {
        install(packageName, 1);
        // Any other package ends here, installed with no activities.
        if (!packageName.equals(STORY_APP)) return;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName story = new ComponentName(STORY_APP, STORY_APP + ".Story");
        // Adds the activity only when it is absent, so a second install(STORY_APP) does not
        // duplicate it.
        pm.addActivityIfNotPresent(story);
        IntentFilter filter = IntentFilter.create("com.instagram.share.ADD_TO_STORY", "image/png");
        // Needed because intents resolved for startActivity implicitly carry CATEGORY_DEFAULT, and
        // a filter without it would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(story, filter);
    }
}
