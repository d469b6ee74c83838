// Stands for kotlin.coroutines.CoroutineContext.Key in the app's short-named coroutine roles.
package t4;

public interface g_2 {
}
