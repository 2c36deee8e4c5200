package app.download

import kotlinx.coroutines.delay
import tg.a_2

class StartRetryJob(
    private val owner: MessageRetryTask
) {
    /**
     * Waits 30 seconds per pass; errors are logged and looping continues.
     */
    suspend fun run() {
        owner.running = true

        while (owner.running) {
            try {
                delay(30_000)
                owner.basicTry()
            } catch (e: Exception) {
                a_2.a.e(e)
            }
        }
    }
}
