package app.messages.debug

import app.database.MessageLog

/**
 * Click handler that ignores the alert. It fits anywhere a (MessageLog) -> Unit is required.
 */
object NoOpAlertListener : Function1<MessageLog, Unit> {
    override fun invoke(alert: MessageLog) {}
}
