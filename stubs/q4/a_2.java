// Adapter for kotlin.collections.AbstractCollection under the short name the app's files use.
package q4;

public abstract class a_2<E> extends kotlin.collections.AbstractCollection<E> {
}
