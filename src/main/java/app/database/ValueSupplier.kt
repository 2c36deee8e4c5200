/*
 * Returns the ackListeners value of the message tables directly, with nothing added to it.
 */
package app.database

import com.squareup.sqldelight.Query

internal class ValueSupplier(
    private val component: MessageQueries,
) : Function0<List<Query<*>>> {
  override fun invoke(): List<Query<*>> = component.appDatabase.tables.ackListeners
}
