// Stand-in for a Play services listener key: the listener and its tag.
package v2;

import java.util.Objects;

public final class i_2 {
    public final Object listener;
    public final String tag;

    public i_2(Object listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof i_2 && ((i_2) other).listener == listener && Objects.equals(((i_2) other).tag, tag);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + Objects.hashCode(tag);
    }
}
