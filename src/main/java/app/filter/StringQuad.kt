package app.filter

/**
 * String quad
 *
 */
class StringQuad(
    val key: String,
    val value: String,
    val label: String,
    val hint: String
)
