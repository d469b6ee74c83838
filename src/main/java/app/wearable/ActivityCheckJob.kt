package app.wearable

import app.callback.BooleanCallback
import com.garnevel.garnevel_flutter.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityCheckJob(
        private val activity:            MainActivity,
        private val nodeId:              String,
        private val callback:            BooleanCallback
) {
        suspend fun run() {
                val saved = try {
                        activity.saveImageToGallery(nodeId)
                } catch (e: Exception) {
                        // An exception is reported to the callback as false instead of
                        // propagating.
                        false
                }
                // The callback always runs on the main thread.
                withContext(Dispatchers.Main) {
                        callback.onResult(saved)
                }
        }
}
