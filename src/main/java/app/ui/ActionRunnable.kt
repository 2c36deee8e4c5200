/*
 * Runs a stored action: kind 0 calls it directly, kind 1 passes it to RenderHandlerThread, other
 * kinds to AnimationThreadController.
 */
package app.ui

import com.mapbox.maps.renderer.RenderHandlerThread
import com.mapbox.maps.threading.AnimationThreadController

class ActionRunnable(
    private val kind: Int,
    private val action: () -> Unit
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> action()
            1 -> RenderHandlerThread.a(action)
            else -> AnimationThreadController.b(action)
        }
    }
}
