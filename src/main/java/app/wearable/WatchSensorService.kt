package app.wearable

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.batch.BatchSink
import com.google.android.gms.wearable.internal.zzhg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import wearable.ApiOptions
import wearable.CapabilityInfo
import wearable.ClientSettings
import wearable.ConnectedNodesCall
import wearable.PendingResults
import wearable.ResultConverters
import wearable.SendMessageCall
import wearable.WearableApi
import wearable.WearableClient

/**
 * WatchSensorService
 *
 * Collects accelerometer samples on the watch, batches them together with
 * the latest heart rate, and ships them to the Flutter phone app over
 * the Wearable Data Layer.
 *
 * Data format (sent as JSON string via the MessageClient):
 *
 *   {
 *     "type": "sensor_batch",
 *     "timestamp": 1709212345678,
 *     "bpm": 123,
 *     "sampleRate": 32,
 *     "count": 32,
 *     "accelerometer": [[x,y,z],[x,y,z],...]
 *   }
 *
 * Message path: "/sensor_data"
 */
class WatchSensorService(
    private val context: Context,
    private val batchSink: BatchSink
) {

    // ── Sensor & batch config
    companion object {
        const val CHANNEL           = "/sensor_data"
        const val SAMPLE_RATE_HZ    = 32            // accelerometer samples per second
        const val BATCH_INTERVAL_MS = 1_000L        // flush buffer every 1 second
        const val SAMPLES_PER_BATCH = SAMPLE_RATE_HZ // 32 samples in each batch

        /** The form the Java callers use: sends one batch for [service]. */
        @JvmStatic
        suspend fun sendBatchToPhone(service: WatchSensorService, batch: List<FloatArray>) =
            service.sendBatchToPhone(batch)
    }

    /**
     * The IO dispatcher keeps sends off the sensor callback thread. SupervisorJob keeps one failed
     * send from cancelling later ones.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @JvmField val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    @JvmField val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    // ── State
    @JvmField val samples = ArrayList<FloatArray>()
    @JvmField var lastSendTime: Long = 0L
    @JvmField var lastSampleTime: Long = 0L

    /** Most recent BPM, included in every batch sent to the phone. */
    @Volatile
    var bpm: Int = 0

    // ── Accelerometer listener: samples at most every 31 ms, sends full batches of 32
    @JvmField val sensorListener: SensorEventListener = SensorDataListener(0, this)

    // ── Public API
    fun start() {
        // With no accelerometer, start registers nothing and no batches are ever produced.
        accelerometer?.also {
            // The fastest rate is requested so that the 31 ms throttle in onSensorChanged, not the
            // sensor, sets the sampling rate.
            sensorManager.registerListener(
                sensorListener,
                it,
                SensorManager.SENSOR_DELAY_FASTEST   // deliver as fast as available
            )
        }
    }

    fun stop() {
        // Buffered samples are not flushed here, and sends already launched keep running in scope.
        sensorManager.unregisterListener(sensorListener)
    }

    // ── Sending
    private suspend fun sendBatchToPhone(batch: List<FloatArray>) {
        // This is read once so the payload and the log line report the same value even if bpm
        // changes during the send.
        val currentBpm = bpm
        // This is the send time, not the time the samples were taken.
        val ts = System.currentTimeMillis()

        // Build accelerometer array string: [[x,y,z],[x,y,z],...]
        val accelStr = batch.joinToString(separator = ",", prefix = "[", postfix = "]") { s ->
            "[${s[0]},${s[1]},${s[2]}]"
        }

        val json = """{"type":"sensor_batch","timestamp":$ts,"bpm":$currentBpm,"sampleRate":$SAMPLE_RATE_HZ,"count":${batch.size},"accelerometer":$accelStr}"""

        try {
            // Nodes offering the capability; any lookup failure counts as none
            val nodes: Set<*> = try {
                (WearableClient(context, ClientSettings.DEFAULT_SETTINGS, 0).getCapability()
                    .await() as CapabilityInfo).nodes
            } catch (e: Exception) {
                emptySet<Any?>()
            }
            // Fall back to the first connected node
            val node = nodes.firstOrNull() as zzhg?
                ?: run {
                    val nodeApi = WearableClient(context, null, WearableApi.API, ApiOptions.NO_OPTIONS, ClientSettings.DEFAULT_SETTINGS).apiClient
                    val nodesRequest = ConnectedNodesCall(nodeApi, 0)
                    nodeApi.execute(nodesRequest)
                    (PendingResults.toTask(nodesRequest, ResultConverters.NODES).await() as List<*>).firstOrNull() as zzhg?
                }

            // There is no retry. The batch was already removed from the buffer, so it is lost.
            if (node == null) {
                android.util.Log.w("WatchSensorService", "No connected nodes — SensorBatch dropped")
                return
            }

            val messageApi = WearableClient(context, ClientSettings.DEFAULT_SETTINGS, 1).apiClient
            val sendRequest = SendMessageCall(messageApi, node.o, CHANNEL, json.toByteArray(Charsets.UTF_8))
            messageApi.execute(sendRequest)
            PendingResults.toTask(sendRequest, ResultConverters.REQUEST_ID).await()
            android.util.Log.d("WatchSensorService", "SensorBatch sent to ${node.p} bpm=$currentBpm samples=${batch.size}")
            // This is reached only after the send task completes without throwing.
            batchSink.onBatchSent()
        } catch (e: Exception) {
            // Any failure is logged and swallowed, and the batch is not re-queued.
            android.util.Log.e("WatchSensorService", "sendBatchToPhone failed: ${e.message}")
        }
    }
}
