/*
 * Reads the tracker status log from VeldaNor, newest first, decoding its date column through the
 * table's timestamp adapter, and finds the Message row behind a tracker message id. Both queries
 * register with this class's listeners.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/** Queries on the tracker status log (VeldaNor). */
class TrackerQueries(
  val database: AppDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /** The tracker status log, newest first. */
  fun observeTrackers() = Query(1300587651, listeners, driver, "Tracker.sq", "observeTrackers",
      "SELECT * FROM VeldaNor ORDER BY localId DESC") { cursor ->
    TrackerLog(cursor.getLong(0)!!, database.veldaNorAdapter.timestampAdapter.decode(cursor.getLong(1)!!),
        cursor.getLong(2)!!.toInt(), cursor.getLong(3)!!)
  }

  fun findById(rockstarId: Long): Query<Message> =
      object : Query<Message>(listeners, database.messageDatabase::eventMapper) {
    // Ordering by localId descending with LIMIT 1 makes the newest row win when several rows share
    // a rockstarId.
    override fun execute() = driver.executeQuery(-1617021880,
        "SELECT * FROM Message WHERE rockstarId = ? ORDER BY localId DESC LIMIT 1", 1) {
      bindLong(1, rockstarId)
    }
  }
}
