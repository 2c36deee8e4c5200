package app.ui.mainactivity

import a2.n0_2
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes the pair of unread counts and shows the protect tab badge while their sum is positive.
 */
class UnreadMessageObserverJob(val activity: MainActivity) {
    suspend fun run() {
        n0_2.D1(activity) {
            UnreadMessageCollectJob(activity).run()
        }
    }

    class UnreadMessageCollectJob(val activity: MainActivity) {
        suspend fun run() {
            activity.alertNotificationViewModel
                .unreadCount
                .collect(
                    UnreadBadgeCollector(activity),
                )
        }

        class UnreadBadgeCollector(val activity: MainActivity) :
            FlowCollector<Pair<Long, Long>> {
            override suspend fun emit(value: Pair<Long, Long>) {
                val badgeDrawable =
                    activity.binding.bottomNavigationView
                        .getOrCreateBadge(R.id.action_protect)
                val (firstCount, secondCount) = value
                badgeDrawable.setVisible((firstCount + secondCount).toInt() > 0)
            }
        }
    }
}
