/*
 * Keeps the satellite tracker rental in TrackerRental and looks up the Member behind a sender id.
 * Every write passes through update, which runs the statement and then notifies the queries in
 * listeners, so an observed selectAll re-runs and sees the change.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** Queries on the satellite tracker rental (TrackerRental). */
class TrackerRentalQueries(
  val database: AppDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /**
   * Rows are built by TrackerRentalRowMapper, whose column positions must match the table's column
   * order.
   */
  fun selectAll() = Query(1617419337, listeners, driver, "TrackerRental.sq", "selectAll",
      "SELECT * FROM TrackerRental", TrackerRentalRowMapper(TrackerRentalFactory))

  fun insertDefault() = update(-1212566735, "INSERT INTO TrackerRental VALUES (?,?,?,?,?,?,?,?,?)",
      9, InsertDefaultRentalBinder())

  /**
   * The only write path here; a new statement must go through it, or observers of selectAll miss
   * the change.
   */
  private fun update(identifier: Int, sql: String, parameters: Int,
      binders: com.squareup.sqldelight.db.SqlPreparedStatement.() -> Unit) {
    driver.execute(identifier, sql, parameters, binders)
    notifyQueries(identifier) { listeners }
  }

  /**
   * There is no WHERE clause, so both columns change on every row, and a null argument stores
   * NULL.
   */
  fun updateIridium(imei: String?, iridium: String?) = update(-1590383024,
      "UPDATE TrackerRental SET iridiumIMEI = ?, iridiumSSID = ?", 2) {
    bindString(1, imei)
    bindString(2, iridium)
  }

  /**
   * Only rows whose iridiumIMEI equals imei change.
   */
  fun updateRockstar(rockstar: String?, imei: String?) = update(1860416327,
      "UPDATE TrackerRental SET rockstarName = ? WHERE iridiumIMEI = ?", 2) {
    bindString(1, rockstar)
    bindString(2, imei)
  }

  fun updateRegisteredToSem(registered: Boolean) = update(-1073283950,
      "UPDATE TrackerRental SET satTrackerRegisteredToSEM = ?", 1) {
    // Stored as 1 or 0, since the row mapper reads a flag as true only at 1.
    bindLong(1, if (registered) 1L else 0L)
  }

  fun updateActivated(activated: Boolean) = update(-1880201455,
      "UPDATE TrackerRental SET isRock7activated = ?", 1) {
    bindLong(1, if (activated) 1L else 0L)
  }

  /** The person behind a tracker sender id (Member), if known. */
  fun findFirst(semId: String): Query<Member> =
      object : Query<Member>(database.memberQueries.memberListeners, database.memberQueries::personMapper) {
    override fun execute() = driver.executeQuery(-1734093367,
        "SELECT * FROM Member WHERE semId = ?", 1) { bindString(1, semId) }
  }

  // --- Satellite token registration after activation (messaging) ---

  /** Activated, its registration to SEM not done yet. */
  fun setRegistrationPending(pending: Boolean) = updateActivated(pending)

  fun setRegistrationSucceeded(success: Boolean) = updateRegisteredToSem(success)
}
