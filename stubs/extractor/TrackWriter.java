// Stand-in for a media library's track output; the app only hands one out.
package extractor;

/**
 * Declares no methods, unlike the media library's track output, which takes formats, sample data
 * and sample metadata.
 */
public interface TrackWriter {}
