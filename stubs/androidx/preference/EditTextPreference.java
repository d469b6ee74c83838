// Stand-in for androidx.preference's EditTextPreference (served only as an AAR).
package androidx.preference;

import android.content.Context;

public class EditTextPreference extends Preference {
    public EditTextPreference(Context context) {
        super(context);
    }

    private String text;

    /** The value the user entered, or null. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Only stores the value, while the library also persists it and notifies listeners.
        this.text = text;
    }
}
