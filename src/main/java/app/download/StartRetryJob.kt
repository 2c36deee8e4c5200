package app.download

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber

class StartRetryJob(
    private val owner: MessageRetryTask
) {
    /**
     * Waits 30 seconds per pass; errors are logged and looping continues. Cancellation ends the
     * loop.
     */
    suspend fun run() {
        owner.running = true

        while (owner.running) {
            try {
                delay(30_000)
                owner.retryPending()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
