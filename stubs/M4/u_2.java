// Adapter for kotlinx.coroutines.CoroutineScope under the short name the app's files use.
package M4;

public interface u_2 extends kotlinx.coroutines.CoroutineScope {
}
