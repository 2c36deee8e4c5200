/*
 * Joins five listener lists from the message tables into one new list, in this order: cancel,
 * charity, booking, diagnostics, archived.
 */
package app.database

import com.squareup.sqldelight.Query

internal class LinkedItemsSupplier(
    private val component: MessageQueries,
) : Function0<List<Query<*>>> {
  /**
   * The lists are read on each call.
   */
  override fun invoke(): List<Query<*>> =
      component.appDatabase.tables.cancelListeners
      .plus(component.appDatabase.tables.charityListeners)
      .plus(component.appDatabase.tables.bookingListeners)
      .plus(component.appDatabase.tables.diagnosticsListeners)
      .plus(component.appDatabase.tables.archivedListeners)
}
