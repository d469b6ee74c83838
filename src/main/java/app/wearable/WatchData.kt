package app.wearable

/** One heart-rate reading of the watch: bpm, the IBI list and its timestamp. */
data class WatchData(
    override val bpm: Int,
    override val ibiValues: List<Int>,
    override val timestamp: Long
) : HeartRateSource
