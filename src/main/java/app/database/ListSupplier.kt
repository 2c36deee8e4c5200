/*
 * Joins the last, offline, listSupplier and sent listener lists of the message tables, in that
 * order, into a new list.
 */
package app.database

import com.squareup.sqldelight.Query

internal class ListSupplier(
    private val component: MessageQueries,
) : Function0<List<Query<*>>> {
  override fun invoke(): List<Query<*>> = component.appDatabase.tables.lastListeners
      .plus(component.appDatabase.tables.offlineListeners)
      .plus(component.appDatabase.tables.listSupplierListeners)
      .plus(component.appDatabase.tables.sentListeners)
}
