package app.wearable;

public final class TrackedDataSerializer implements W4.a_2 {
    public static final TrackedDataSerializer INSTANCE = new TrackedDataSerializer();
    public static final Y4.f_2 descriptor;

    static {
        // Fields are declared in the order hr, then ibi. This order must match the entries of
        // TrackedData.childSerializers.
        Y4.f_2 descriptorBuilder = new Y4.f_2(INSTANCE);
        descriptorBuilder.e("hr");
        descriptorBuilder.e("ibi");
        descriptor = descriptorBuilder;
    }

    @Override // W4.a_2
    public final X4.b_2 a() {
        return descriptor;
    }
}
