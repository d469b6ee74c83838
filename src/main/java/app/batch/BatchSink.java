/*
 * A single no-argument callback, fired once per delivered batch.
 */
package app.batch;

/** Told each time a sensor batch has reached the phone. */
public interface BatchSink {
    void onBatchSent();
}
