/*
 * A deferred factory: nothing is built until invoke runs, and each call builds a new serializer.
 */
package app.wearable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.IntCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;

/**
 * A kind-based serializer initializer. Kind 2 builds the serializer of TrackedData.ibi, an
 * ArrayList of Int.
 */
public final class SerializerFactory implements Function0<Object> {
    public final int kind;

    public SerializerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 2) {
            return new ArrayListSerializer(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
        }
        // Any other kind throws, so a new kind needs its own branch here before it is used.
        throw new IllegalStateException("No initializer for kind " + kind);
    }
}
