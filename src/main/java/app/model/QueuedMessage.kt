package app.model

/** A message still to send: its type and its id. */
data class QueuedMessage(val type: Int, val id: Long)
