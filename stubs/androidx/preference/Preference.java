// Stand-in for androidx.preference's Preference (served only as an AAR): the context it was made with, and the
// provider of its summary.
package androidx.preference;

import android.content.Context;

public class Preference {
    private final Context context;

    public Preference(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Gives a preference's summary. */
    public interface SummaryProvider<T extends Preference> {
        CharSequence provideSummary(T preference);
    }
}
