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

  fun findById(rockstarId: Long): Query<widgets.EventRow> =
      object : Query<widgets.EventRow>(listeners, database.messageDatabase::eventMapper) {
    override fun execute() = driver.executeQuery(-1617021880,
        "SELECT * FROM Message WHERE rockstarId = ? ORDER BY localId DESC LIMIT 1", 1) {
      bindLong(1, rockstarId)
    }
  }
}
