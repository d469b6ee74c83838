// Adapter for kotlin.collections' toList.
package q4;

import java.util.List;

public final class l_2 {
    public static List Z(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}
