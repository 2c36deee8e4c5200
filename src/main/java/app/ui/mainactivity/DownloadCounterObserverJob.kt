/*
 * Ties the informational bar to the view model's loading flow while the activity is started. run
 * re-collects on each entry to STARTED, the inner job collects the flow, and the collector shows
 * the bar and schedules a delayed InformBarAction.
 */
package app.ui.mainactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import android.view.View
import androidx.core.view.postOnAnimationDelayed
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes download counter changes and updates the informational bar visibility accordingly.
 */
class DownloadCounterObserverJob(val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            InformBarCollectJob(activity).run()
        }
    }

    class InformBarCollectJob(val activity: MainActivity) {
        suspend fun run() {
            activity.viewModel
                .loading
                .collect(
                    InformBarVisibilityCollector(activity),
                )
        }

        class InformBarVisibilityCollector(val activity: MainActivity) :
            FlowCollector<Boolean?> {
            override suspend fun emit(value: Boolean?): Unit =
                value?.let { loading ->
                    if (activity.binding.informBar.visibility == View.VISIBLE && loading) {
                        return@let
                    }

                    // Four cases: hidden with true shows the bar and posts the action with true
                    // after 500 ms; visible with false posts it with false; hidden with false does
                    // nothing; visible with true returned early above. Null values are ignored.
                    if (activity.binding.informBar.visibility == View.VISIBLE || loading) {
                        activity.binding.informBar.visibility = View.VISIBLE
                        activity.binding.informBar
                            .postOnAnimationDelayed(
                                500L,
                                InformBarAction(activity, loading),
                            )
                    }
                } ?: Unit
        }
    }
}
