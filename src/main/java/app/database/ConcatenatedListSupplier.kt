/*
 * Builds one flat list of queries by joining twenty listener lists, most from the tables holder
 * and five from the queuedQueries holder. Each plus returns a new list, so the holder lists are
 * left as they were. The result keeps the order of the chain, and a query held in two lists
 * appears twice.
 */
package app.database

import com.squareup.sqldelight.Query

internal class ConcatenatedListSupplier(
    private val database: ConversationQueries,
) : Function0<List<Query<*>>> {
  /**
   * The holders are read again on every call, so listeners added between calls are included next
   * time.
   */
  override fun invoke(): List<Query<*>> =
      database.database.tables.notificationsListeners
      .plus(database.database.queuedQueries.drivingListeners)
      .plus(database.database.tables.vendorListeners)
      .plus(database.database.tables.latestListeners)
      .plus(database.database.tables.registeredListeners)
      .plus(database.database.tables.primaryListeners)
      .plus(database.database.tables.idListeners)
      .plus(database.database.tables.offlineListeners)
      .plus(database.database.tables.toggleListeners)
      .plus(database.database.tables.pushListeners)
      .plus(database.database.tables.defaultListeners)
      .plus(database.database.tables.debuggingListeners)
      .plus(database.database.queuedQueries.termsListeners)
      .plus(database.database.tables.diagnosticsListeners)
      .plus(database.database.queuedQueries.noticeListeners)
      .plus(database.database.queuedQueries.localeListeners)
      .plus(database.database.tables.pendingListeners)
      .plus(database.database.tables.sentListeners)
      .plus(database.database.queuedQueries.summaryListeners)
      .plus(database.database.tables.readyListeners)
}
