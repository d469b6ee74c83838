// Adapter holding kotlinx.coroutines' default dispatcher.
package M4;

public final class E_2 {
    public static final T4.e_2 a = new T4.e_2(kotlinx.coroutines.Dispatchers.getDefault());
}
