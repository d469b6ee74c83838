// Stand-in for a media library's extractor output: opens track writers and takes the seek table.
package extractor;

public interface OutputTarget {
    TrackWriter openTrack(int id, int type);
    void finishTracks();
    void onSeekTable(SeekTable seekTable);
}
