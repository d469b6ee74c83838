// Stand-in for a media library's seek map; the app only passes it on.
package extractor;

/**
 * Declares no methods, unlike the media library's seek map, which answers whether seeking works,
 * the duration and seek points.
 */
public interface SeekTable {}
