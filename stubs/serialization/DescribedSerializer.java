// Stand-in for the descriptor part of kotlinx.serialization's KSerializer: a generated serializer that the app's
// files hold with its descriptor only, so the library's interface (which also serializes) is not implemented.
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface DescribedSerializer {
    SerialDescriptor getDescriptor();
}
