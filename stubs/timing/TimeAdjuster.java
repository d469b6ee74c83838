// Stand-in for a media library's timestamp adjuster.
package timing;

public interface TimeAdjuster {
    long adjust(long timeUs);
}
