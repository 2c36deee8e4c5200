package app.network

/**
 * Class for route message
 */
data class RouteMessage(
    /**
     * Get message identify
     */
    val messageId: String,
    /**
     * Get message type
     */
    val messageType: Int
) {

    /**
     * Get hop limit based on message type
     */
    var hopLimit = 0
        private set
    /**
     * Get message priority based on message type
     */
    var priority = 0
        private set

    /**
     * Values come only from messageType. Unlisted types keep priority 0 and hopLimit 0. Body
     * properties are outside equals and hashCode, and copy recomputes them.
     */
    init {
        when (messageType) {
            1 -> {
                priority = 1
                hopLimit = 5
            }

            2, 3, 4, 5, 6, 12, 14, 21 -> {
                priority = 2
                hopLimit = 5
            }

            7, 8, 9, 33, 34 -> {
                priority = 3
                hopLimit = 5
            }

            15 -> {
                priority = 3
                hopLimit = 4
            }

            16, 17, 18 -> {
                priority = 5
                hopLimit = 4
            }
        }
    }

}
