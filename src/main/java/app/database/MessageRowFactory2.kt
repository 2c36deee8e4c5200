/*
 * Builds a MessageRow2 from the twelve values that ConversationCursorMapper reads. The parameter
 * types match that mapper's Function12 signature one for one.
 */
package app.database


object MessageRowFactory2 : Function12<Long, Int, String?, Int, String?, Boolean, Boolean, Long?, Long, String?, Boolean, Long?, MessageRow2> {
    override operator fun invoke(
            localId: Long,
            iconId: Int,
            conversationEid: String?,
            conversationType: Int,
            iconName: String?,
            conversationOpened: Boolean,
            messageDelivered: Boolean,
            conversationModificationDate: Long?,
            messageCreationDate: Long,
            conversationMessage: String?,
            isConversationDirect: Boolean,
            conversationNotificationCount: Long?): MessageRow2 {
        // Passes every argument through in the order received. conversationType is already an Int,
        // so toInt() leaves its value unchanged.
        return MessageRow2(localId, iconId, conversationEid, conversationType.toInt(), iconName, conversationOpened, messageDelivered, conversationModificationDate, messageCreationDate, conversationMessage, isConversationDirect, conversationNotificationCount)
    }
}
