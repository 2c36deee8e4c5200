package com.melretia.sensa.ui.protect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ProtectFragment.collectTabBadges() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Tab 0's badge shows the active count and tab 1's shows the unread count. A missing tab
        // is skipped.
        alertViewModel.numberOfSosAndAlertUnread.collect { (active, unread) ->
            val sosBadge = binding!!.tabLayout.getTabAt(0)?.orCreateBadge
            val alertBadge = binding!!.tabLayout.getTabAt(1)?.orCreateBadge
            sosBadge?.number = active.toInt()
            alertBadge?.number = unread.toInt()

        }
    }
}
