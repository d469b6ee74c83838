package E1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.IntCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;

/**
 * A kind-based initializer; b is invoke. Kind 2 builds the serializer of TrackedData.ibi, an
 * ArrayList of Int.
 */
public final class c_2 implements Function0<Object> {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    public final Object b() {
        if (kind == 2) {
            return new ArrayListSerializer(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
        }
        throw new IllegalStateException("No initializer for kind " + kind);
    }

    @Override
    public final Object invoke() {
        return b();
    }
}
