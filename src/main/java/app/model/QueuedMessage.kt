package app.model

/** A message still to send: its type and its id. */
data class QueuedMessage(val content: Int, val id: Long)
