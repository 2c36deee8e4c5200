package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.GregorianCalendar
import java.util.concurrent.CopyOnWriteArrayList

/** Queries on the tracker status log (VeldaNor). */
class TrackerQueries(
  val database: AppDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  fun insertStatus(timestamp: GregorianCalendar, trackerStatus: Int, rockstarId: Long) {
    driver.execute(-506244213, "INSERT INTO VeldaNor VALUES (?,?,?,?)", 4,
        TimestampStatementBinder(database.messageDatabase, timestamp, trackerStatus, rockstarId))
    notifyQueries(-506244213) { listeners }
  }
}
