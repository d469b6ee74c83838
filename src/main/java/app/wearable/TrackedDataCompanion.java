package app.wearable;

public final class TrackedDataCompanion {
    /**
     * Always returns the one shared serializer instance.
     */
    public final W4.a_2 serializer() {
        return TrackedDataSerializer.INSTANCE;
    }
}
