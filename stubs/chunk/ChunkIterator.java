// Stand-in for a media library's chunk iterator: next moves to the next chunk, whose times it reports.
package chunk;

public interface ChunkIterator {
    boolean next();
    long startTime();
    long endTime();
}
