package app.wearable

import android.content.Context
import android.util.Log
import app.sync.ConnectionListener
import com.google.android.gms.wearable.internal.zzhg
import kotlinx.coroutines.CoroutineScope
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
import kotlin.coroutines.Continuation

/**
 * Reads the current [HeartRateSource] values from [owner] and sends them to the phone
 * via the Wearable Data Layer's MessageClient.
 *
 * Call [sendHeartRateToPhone] whenever the current reading should be delivered.
 */

class WatchHeartRateSender(
    private val owner: HeartRateSource,
    private val contextHolder: ConnectionListener,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    /** Run as a coroutine block, it sends the current reading once. */
    override suspend fun invoke(scope: CoroutineScope) = sendHeartRateToPhone()

    private companion object {
        const val TAG = "WatchToPhoneSync"
        const val CHANNEL = "/heart_rate"
    }

    /**
     * Reads the latest heart-rate reading from [owner], serialises it as a JSON
     * string, and delivers it to the phone over [CHANNEL].
     *
     * The payload format is:
     * ```json
     * {
     *   "bpm": 1071,
     *   "timestamp": 1708872000000,
     *   "status": "active",
     *   "ibiValues": [902,954,917]
     * }
     * ```
     */
    suspend fun sendHeartRateToPhone() {
        try {
            // Capture current values from the data owner
            val bpm = owner.bpm
            val timestamp = owner.timestamp
            val ibiValues = owner.ibiValues   // direct property access

            // ── Build JSON payload ────────────────────────────────────────────
            val ibiJson = ibiValues.joinToString(separator = ",", prefix = "[", postfix = "]")
            // Status is always "active". An empty ibiValues list serialises as [], so the field is
            // always a JSON array.
            val json = """{"bpm":$bpm,"timestamp":$timestamp,"status":"active","ibiValues":$ibiJson}"""

            // ── Find connected nodes (phone, tablet, etc.) ───────────────
            val nodes: Set<*> = try {
                (WearableClient(contextHolder.context as Context, ClientSettings.DEFAULT_SETTINGS, 0).getCapability()
                    .await() as CapabilityInfo).nodes
            } catch (e: Exception) {
                // A lookup failure counts as no capable node, so the connected-node fallback below
                // still runs.
                emptySet<Any?>()
            }
            val node = nodes.firstOrNull() as zzhg?
                ?: run {
                    val nodeApi = WearableClient(contextHolder.context as Context, null, WearableApi.API, ApiOptions.NO_OPTIONS, ClientSettings.DEFAULT_SETTINGS).apiClient
                    val nodesRequest = ConnectedNodesCall(nodeApi, 0)
                    nodeApi.execute(nodesRequest)
                    (PendingResults.toTask(nodesRequest, ResultConverters.NODES).await() as List<*>).firstOrNull() as zzhg?
                }

            // There is no retry or queuing, so a reading with no reachable node is dropped.
            if (node == null) {
                Log.w(TAG, "No connected nodes — HR dropped")
                return
            }

            // ── Send message ─────────────────────────────────────────────
            val messageApi = WearableClient(contextHolder.context as Context, ClientSettings.DEFAULT_SETTINGS, 1).apiClient
            val sendRequest = SendMessageCall(messageApi, node.o, CHANNEL, json.toByteArray(Charsets.UTF_8))
            messageApi.execute(sendRequest)
            // The send is awaited so that its failures reach the catch below.
            PendingResults.toTask(sendRequest, ResultConverters.REQUEST_ID).await()
            Log.d(TAG, "HR sent to node ${node.p}")
        } catch (e: Exception) {
            // Errors are logged, not rethrown, so callers cannot tell whether delivery succeeded.
            Log.e(TAG, "sendHeartRateToPhone failed: ${e.message}")
        }
    }
}
