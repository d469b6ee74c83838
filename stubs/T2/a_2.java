// Stand-in for the Wearable capability info: d gives its nodes.
package T2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class a_2 {
    private final Set nodes;

    public a_2(java.util.Collection nodes) {
        this.nodes = new LinkedHashSet(nodes);
    }

    public Set d() {
        return nodes;
    }
}
