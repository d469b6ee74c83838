// Adapter for kotlin.text's String.regionMatches under the short name the app's files use.
package K4;

import kotlin.text.StringsKt;

public final class l_2 {
    /** thisString.regionMatches(thisOffset, other, otherOffset, length, ignoreCase) */
    public static boolean b0(int thisOffset, int otherOffset, int length, String thisString, String other, boolean ignoreCase) {
        return StringsKt.regionMatches(thisString, thisOffset, other, otherOffset, length, ignoreCase);
    }
}
