// Stand-in for androidx.preference's Preference (served only as an AAR); o is the context it was made with.
package androidx.preference;

import android.content.Context;

public class Preference {
    public final Context o;

    public Preference(Context context) {
        o = context;
    }
}
