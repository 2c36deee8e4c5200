package app.messaging.sender

/** Sends stored messages by type and id (the router, app.network.Router). */
interface MessageSender {
    /** Sends the message in the background. */
    fun send(type: Int, id: String)

    /** Sends the message and returns when done. */
    suspend fun sendMessage(type: Int, id: String)
}
