// Stand-in for androidx.preference's Preference.SummaryProvider: g gives a preference's summary.
package androidx.preference;

public interface f_2 {
    CharSequence g(Preference preference);
}
