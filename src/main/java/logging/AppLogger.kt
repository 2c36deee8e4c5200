package logging

import timber.log.Timber

/**
 * The app's one logger, over Timber: messages go to the trees that the application plants.
 */
object AppLogger {
    object Logger {
        fun log(message: Any?) = Timber.i(message.toString())
        fun debug(message: String) = Timber.d(message)
        fun info(message: String) = Timber.i(message)
        fun error(throwable: Throwable) = Timber.e(throwable)
    }

    val logger = Logger

    fun log(message: Any?) = Logger.log(message)
    fun d(message: String) = Logger.debug(message)
    fun info(message: String) = Logger.info(message)
    fun e(throwable: Throwable) = Logger.error(throwable)
    fun error(throwable: Throwable) = Logger.error(throwable)
    fun logException(throwable: Throwable) = Logger.error(throwable)
}
