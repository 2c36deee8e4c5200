/*
 * Keeps the protect tab badge on the bottom navigation in step with the alert view model's unread
 * SOS and alert counts while the activity is started. Each emitted pair shows or hides the badge.
 */
package app.ui.mainactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes the pair of unread counts and shows the protect tab badge while their sum is positive.
 */
class UnreadMessageObserverJob(val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UnreadMessageCollectJob(activity).run()
        }
    }

    class UnreadMessageCollectJob(val activity: MainActivity) {
        suspend fun run() {
            activity.alertNotificationViewModel
                .numberOfSosAndAlertUnread
                .collect(
                    UnreadBadgeCollector(activity),
                )
        }

        class UnreadBadgeCollector(val activity: MainActivity) :
            FlowCollector<Pair<Long, Long>> {
            override suspend fun emit(value: Pair<Long, Long>) {
                // getOrCreateBadge creates the badge on first use and returns the same one
                // afterwards, so later emissions only toggle its visibility.
                val badgeDrawable =
                    activity.binding.bottomNavigationView
                        .getOrCreateBadge(R.id.action_protect)
                val (sosCount, alertCount) = value
                // A pair of (0, 0) hides the badge; (2, 1) sums to 3 and shows it.
                badgeDrawable.setVisible((sosCount + alertCount).toInt() > 0)
            }
        }
    }
}
