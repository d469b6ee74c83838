// Holds kotlin.LazyThreadSafetyMode's constants under the short name the app's files use.
package p4;

import kotlin.LazyThreadSafetyMode;

public final class d_2 {
    public static final LazyThreadSafetyMode PUBLICATION = LazyThreadSafetyMode.PUBLICATION;
}
