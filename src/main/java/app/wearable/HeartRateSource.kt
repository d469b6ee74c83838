/*
 * A read-only reading contract; WatchData implements all three properties.
 */
package app.wearable

/** A heart-rate reading as the watch sends it to the phone. */
interface HeartRateSource {
    val bpm: Int
    val timestamp: Long
    val ibiValues: List<Int>
}
