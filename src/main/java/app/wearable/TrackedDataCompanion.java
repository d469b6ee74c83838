/*
 * Returns the shared TrackedDataSerializer instance as TrackedData's serializer.
 */
package app.wearable;

import serialization.DescribedSerializer;

public final class TrackedDataCompanion {
    public final DescribedSerializer serializer() {
        return TrackedDataSerializer.INSTANCE;
    }
}
