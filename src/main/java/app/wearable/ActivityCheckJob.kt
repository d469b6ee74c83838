/*
 * Tries to save the image at imagePath to the gallery through MainActivity, then, on the main
 * dispatcher, passes the callback and the boolean outcome to BooleanCallbackContinuation; invoking
 * the object as a coroutine block runs this once.
 */
package app.wearable

import channel.MethodResult
import com.garnevel.garnevel_flutter.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityCheckJob(
        private val activity:            MainActivity,
        private val imagePath:           String,
        private val callback:            MethodResult,
        completion:                      Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = run()

        suspend fun run() {
                val saved = try {
                        MainActivity.saveImageToGallery(activity, imagePath)
                } catch (e: Exception) {
                        // Any exception while saving counts as false, so the callback step below
                        // still runs.
                        false
                }
                withContext(Dispatchers.Main, BooleanCallbackContinuation(callback, saved, null) as suspend CoroutineScope.() -> Any?)
        }
}
