package app.messages.debug

import app.database.ReceivedEntity

/**
 * Click handler that ignores the alert. It fits anywhere a (ReceivedEntity) -> Unit is required.
 */
object NoOpAlertListener : Function1<ReceivedEntity, Unit> {
    override fun invoke(alert: ReceivedEntity) {}
}
