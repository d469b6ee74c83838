/*
 * Exposes one static descriptor for TrackedData's serialized form with two elements, hr then ibi;
 * that order gives each element its index.
 */
package app.wearable;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import serialization.DescribedSerializer;

public final class TrackedDataSerializer implements DescribedSerializer {
    public static final TrackedDataSerializer INSTANCE = new TrackedDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor descriptorBuilder =
                new PluginGeneratedSerialDescriptor("app.wearable.TrackedData", null, 2);
        // The false flag marks each element as required rather than optional.
        descriptorBuilder.addElement("hr", false);
        descriptorBuilder.addElement("ibi", false);
        descriptor = descriptorBuilder;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
