// Stand-in for a media library's dummy track output: keeps nothing that is written to it.
package extractor;

public final class DiscardingTrackWriter implements TrackWriter {}
