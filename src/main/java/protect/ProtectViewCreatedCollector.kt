package protect

import a2.n0_2
import com.melretia.sensa.ui.protect.ProtectFragment

suspend fun ProtectFragment.protectViewCreatedCollector() {
    n0_2.D1(this) {
        // Tab 0's badge shows the active count and tab 1's shows the unread count. A missing tab
        // or badge is skipped.
        alertViewModel.unreadCount.collect { (active, unread) ->
            val progressBar = binding.tabLayout.getTabAt(0)?.badge
            val progressBar2 = binding.tabLayout.getTabAt(1)?.badge
            progressBar?.number = active.toInt()
            progressBar2?.number = unread.toInt()

        }
    }
}
