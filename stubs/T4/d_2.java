// Adapter holding kotlinx.coroutines' IO dispatcher.
package T4;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class d_2 {
    public static final CoroutineDispatcher q = Dispatchers.getIO();
}
