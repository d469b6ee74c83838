// Stands for kotlin.coroutines.CoroutineContext.Element: getKey is its key, F is get(key) on the element as a context.
package t4;

public interface f_2 {
    g_2 getKey();

    default f_2 F(g_2 key) {
        return getKey() == key ? this : null;
    }
}
