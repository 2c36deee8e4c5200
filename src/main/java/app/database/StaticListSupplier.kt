/*
 * Joins the debugging and ready listener lists of the message tables into a new list, with
 * debugging first.
 */
package app.database

import com.squareup.sqldelight.Query

internal class StaticListSupplier(
    private val component: MessageQueries,
) : Function0<List<Query<*>>> {
  override fun invoke(): List<Query<*>> = component.appDatabase.tables.debuggingListeners.plus(component.appDatabase.tables.readyListeners)
}
