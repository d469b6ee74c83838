// Stand-in for a media library's resettable, releasable component.
package extractor;

public interface Resettable {
    void reset();
    void release();
}
