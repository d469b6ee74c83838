// Adapter for kotlin.coroutines.Continuation under the short name the app's files use.
package t4;

public interface c_2<T> extends kotlin.coroutines.Continuation<T> {
}
