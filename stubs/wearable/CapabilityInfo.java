// Stand-in for the Wearable capability info: getNodes gives the nodes that offer the capability.
package wearable;

import java.util.LinkedHashSet;
import java.util.Set;

public final class CapabilityInfo {
    private final Set nodes;

    public CapabilityInfo(java.util.Collection nodes) {
        this.nodes = new LinkedHashSet(nodes);
    }

    public Set getNodes() {
        return nodes;
    }
}
