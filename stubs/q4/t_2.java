// Adapter holding kotlin.collections' empty list.
package q4;

import java.util.List;

public final class t_2 {
    public static final List o = kotlin.collections.CollectionsKt.emptyList();
}
