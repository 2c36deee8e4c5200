/*
 * Renders the form state into the fragment's views while the fragment is at least STARTED. On each
 * emission it rewrites the alert type, visitor and staff texts and toggles the geometry display.
 * Collection pauses below STARTED and restarts on return, and collect suspends until the fragment
 * is destroyed, so it needs its own coroutine.
 */
package app.alert.create

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Alert state collector
 */
class FormStateCollector(private val fragment: CreateAlertFragment) {
    /**
     * Collect
     */
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // collectLatest drops unfinished rendering of an older state when a newer one arrives.
            fragment.viewModel.alertStateFlow.collectLatest { state ->
                val prefix = fragment.getString(R.string.prefix_selected)
                // With no selection the first type is shown, e.g. types [(A,1),(B,2)] with a null
                // position give "A". An empty type list prints "null".
                fragment.binding!!.alertTypeText.setText(
                    "$prefix : ${
                        state.alertTypes.takeIf { it.isNotEmpty() }?.get(
                            state.selectedAlertTypePosition ?: 0
                        )?.first
                    }"
                )
                // Positions index the visitor list, so [(Ann,x),(Bo,y)] with {1} shows "Bo".
                // Positions past the end match nothing.
                fragment.binding!!.visitorsText.setText(
                    "$prefix : ${
                        state.visitors.filterIndexed { index, s ->
                            state.selectedVisitorsPosition.contains(
                                index
                            )
                        }.joinToString { s -> s.first }
                    }"
                )
                fragment.binding!!.staffsText.setText(
                    "$prefix : ${
                        state.staffs.filterIndexed { index, s ->
                            state.selectedStaffsPosition.contains(
                                index
                            )
                        }.joinToString { s -> s.first }
                    }"
                )
                if (state.geometry.isEmpty()) {
                    fragment.binding!!.geometryContainer.isVisible = false
                    fragment.binding!!.geometryEmptyText.isVisible = true
                } else {
                    fragment.binding!!.geometryContainer.isVisible = true
                    fragment.binding!!.geometryEmptyText.isVisible = false
                }
            }
        }
    }
}
