/*
 * Wraps a single log message string as its own value type.
 */
package app.log

data class Message(
    val message: String,
)
