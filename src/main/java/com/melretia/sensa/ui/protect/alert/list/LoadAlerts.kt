package com.melretia.sensa.ui.protect.alert.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** Shows each list of stored alerts that the view model publishes. */
suspend fun loadAlerts(fragment: AlertListFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.viewModel.list.collect { alerts ->
            (fragment.binding?.recyclerView?.adapter as? AlertAdapter)?.apply {
                this.alerts = alerts
                notifyDataSetChanged()
            }
        }
    }
}
