/*
 * Wraps a single log tag string as its own value type.
 */
package app.log

data class Tag(
    val tag: String,
)
