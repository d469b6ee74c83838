// Stand-in for a media library's fallback options: whether a fallback of a given type can be used.
package loading;

public interface FallbackAvailability {
    boolean isAvailable(int type);
}
