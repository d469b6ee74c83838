// Adapter for kotlin-stdlib's kotlin.text string helpers, under the short name the app's files use.
package K4;

import kotlin.text.StringsKt;

public final class d_2 {
    /** isBlank */
    public static boolean i0(String s) {
        return StringsKt.isBlank(s);
    }

    /** lastIndex */
    public static int f0(String s) {
        return StringsKt.getLastIndex(s);
    }

    /** indexOf(string, startIndex) with default arguments; mask is the default-argument mask. */
    public static int h0(CharSequence text, String string, int startIndex, int mask) {
        return StringsKt.indexOf(text, string, startIndex, false);
    }

    /** regionMatches on CharSequences. */
    public static boolean j0(String thisString, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(thisString, 0, other, otherOffset, length, ignoreCase);
    }

    /** take(n) */
    public static String l0(String s, int n) {
        return StringsKt.take(s, n);
    }
}
