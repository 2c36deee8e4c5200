/*
 * Joins the same four listener lists as ListSupplier, in the same order, into a new list on each
 * call.
 */
package app.database

import com.squareup.sqldelight.Query

internal class ListSupplierAlt(
    private val component: MessageQueries,
) : Function0<List<Query<*>>> {
  override fun invoke(): List<Query<*>> = component.appDatabase.tables.lastListeners
      .plus(component.appDatabase.tables.offlineListeners)
      .plus(component.appDatabase.tables.listSupplierListeners)
      .plus(component.appDatabase.tables.sentListeners)
}
