/*
 * Supplies one list that joins six query lists taken from the database behind the given
 * MessageQueries.
 */
package app.database

import com.squareup.sqldelight.Query
import kotlin.jvm.functions.Function0

// Queries whose listeners are notified together after a write.
internal class CombinedListProvider(private val component: MessageQueries) :
    Function0<List<Query<*>>> {
    /**
     * The lists are read at each call, not at construction. The result runs from the full-message
     * queries first to the plain message queries last.
     */
    override fun invoke() = component.database.queries.fullMessagesQueries +
        (component.database.queries.lastMessageQueries +
            (component.database.queries.messageCountQueries +
                (component.database.queries.messageIdsQueries +
                    (component.database.queries.messageByIdQueries +
                        component.database.queries.messagesQueries))))
}
