// Adapter for kotlin.Lazy: wraps the Lazy that kotlin's lazy() makes.
package p4;

public final class c_2 implements kotlin.Lazy<Object> {
    private final kotlin.Lazy<?> lazy;

    public c_2(kotlin.Lazy<?> lazy) {
        this.lazy = lazy;
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
