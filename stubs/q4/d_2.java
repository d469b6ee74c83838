// Adapter for kotlin.collections.AbstractMap under the short name the app's files use.
package q4;

public abstract class d_2<K, V> extends kotlin.collections.AbstractMap<K, V> {
}
