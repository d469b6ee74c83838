// Stand-in for a media library's fallback selection: the type to fall back to and for how long.
package loading;

public final class FallbackChoice {
    public final long durationMs;
    public final int type;

    public FallbackChoice(long durationMs, int type) {
        this.durationMs = durationMs;
        this.type = type;
    }
}
