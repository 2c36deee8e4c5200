package app.database

/** The query objects of the messaging database, one per table group. */
interface DaoProvider {
    fun getConversationDao(): Any
    fun getIconDao(): Any
    fun getMessageDao(): Any
    fun getTrackerDao(): Any
    fun getMemberDao(): Any
}
