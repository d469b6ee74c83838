// Adapter for kotlinx.serialization.descriptors.SerialDescriptor under the short name the app's files use.
package X4;

public interface b_2 extends kotlinx.serialization.descriptors.SerialDescriptor {
}
