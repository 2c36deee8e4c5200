/*
 * Collects log entries from renviVoImpl's state flow while the fragment is at least started and
 * appends each entry to the tracker log text view. A new collector starts on every start and is
 * cancelled on stop.
 */
package app.rockstar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import kotlinx.coroutines.flow.collect

/** Appends every log line of the Rockstar connection to the tracker logs of the fragment. */
class RockstarLogObserver(private val fragment: RockstarConnectFragment) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { RockstarLogCollector(fragment)() }
    }

    class RockstarLogCollector(private val fragment: RockstarConnectFragment) {

        suspend operator fun invoke() {
            fragment.renviVoImpl.state.collect { log ->
                val logBinding = fragment.binding!!
                // For example, text "a" and log "b" give "a \r\n-- b"; the text only grows.
                val text = fragment.binding!!.tvTrackerLogs.text.toString() + " \r\n-- " + log
                logBinding.tvTrackerLogs.text = text
            }
        }
    }
}
