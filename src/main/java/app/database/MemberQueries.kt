/*
 * Runs the SQL for the local User row and the Member table through one SqlDriver. It keeps two
 * listener lists so that live queries re-run after writes. Each write executes its statement and
 * then calls notifyQueries with the list for the table it changed: User writes notify
 * userListeners, and Member writes notify memberListeners. currentUser and its five aliases read
 * the row with the largest localId, so the newest row wins when several exist.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.GregorianCalendar
import java.util.concurrent.CopyOnWriteArrayList

/** Queries on the local user (User) and the people of the park (Member). */
class MemberQueries(
  val database: AppDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Queries created by currentUser and its aliases register here, and every User write notifies
   * them.
   */
  val userListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /**
   * Only selectAll registers here; insertPerson and insertLocation notify it.
   */
  val memberListeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  /**
   * Returns zero or one row: the User with the largest localId.
   */
  fun currentUser() = Query(-1105284231, userListeners, driver, "User.sq", "currentUser",
      "SELECT * FROM User ORDER BY localId DESC LIMIT 1", UserRowMapper(UserRowFactory))

  fun selectUserData() = currentUser()

  fun selectCurrentUser() = currentUser()

  fun selectUser() = currentUser()

  fun firstUser() = currentUser()

  fun rows() = currentUser()

  fun insert(semId: String, firstName: String, lastName: String, email: String, currentParkId: Int,
      etpId: Int, lastSyncTimeStamp: Long) {
    // The 16 placeholders are filled by InsertUserBinder, which itself supplies localId, position,
    // flags and qrCodePath.
    driver.execute(-1480357740, """
    |INSERT INTO User VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 16, InsertUserBinder(semId, firstName, lastName, email, currentParkId,
        etpId, lastSyncTimeStamp))
    notifyQueries(-1480357740) { userListeners }
  }

  /**
   * The identifier keys both the driver's statement and the notification, so each update passes
   * its own distinct value.
   */
  private fun updateUser(identifier: Int, sql: String, binders: com.squareup.sqldelight.db.SqlPreparedStatement.() -> Unit) {
    driver.execute(identifier, sql, 2, binders)
    notifyQueries(identifier) { userListeners }
  }

  /**
   * There is no WHERE clause, so this and the other updates below change every User row.
   */
  fun setRegistered(registered: Boolean) = updateUser(1420893131,
      "UPDATE User SET registeredToSem = ?") { bindLong(1, if (registered) 1L else 0L) }

  fun setPushRegistered(registered: Boolean) = updateUser(-286130561,
      "UPDATE User SET pushTokenRegistered = ?") { bindLong(1, if (registered) 1L else 0L) }

  fun setFakeLocationEnabled(enabled: Boolean) = updateUser(-1829573521,
      "UPDATE User SET fakeLocationActivated = ?") { bindLong(1, if (enabled) 1L else 0L) }

  fun updateUserSid(semId: String) = updateUser(1739104722,
      "UPDATE User SET semId = ?") { bindString(1, semId) }

  /**
   * Both coordinates are set in one statement, so a listener never sees a half-updated position.
   */
  fun updateLocation(latitude: Double, longitude: Double) = updateUser(-652937018,
      "UPDATE User SET currentLatitude = ?, currentLongitude = ?") {
    bindDouble(1, latitude)
    bindDouble(2, longitude)
  }

  /** Stores the path of the user's QR code image. */
  fun insert(qrCodePath: String) = updateUser(-1377905716,
      "UPDATE User SET qrCodePath = ?") { bindString(1, qrCodePath) }

  /**
   * Removes every User row, after which currentUser returns no row.
   */
  fun clear() = updateUser(402962187, "DELETE FROM User") {}

  fun selectAll() = Query(-1934672815, memberListeners, driver, "Member.sq", "selectAll",
      "SELECT * FROM Member", ::personMapper)

  /**
   * Reads columns by position 0 to 6, so it depends on Member's column order. Each !! throws on a
   * NULL column. The date is decoded through memberAdapter, and type is narrowed from Long to Int.
   */
  internal fun personMapper(cursor: com.squareup.sqldelight.db.SqlCursor) = Member(
      cursor.getString(0)!!, cursor.getString(1)!!, cursor.getString(2)!!, cursor.getDouble(3)!!,
      cursor.getDouble(4)!!, database.memberAdapter.receivedLocationDateAdapter.decode(cursor.getLong(5)!!),
      cursor.getLong(6)!!.toInt())

  fun insertPerson(semId: String, firstName: String, lastName: String, latitude: Double,
      longitude: Double, receivedLocationDate: GregorianCalendar, type: Int) {
    // INSERT OR REPLACE deletes any row that clashes on a unique key before inserting, so sending
    // a person again overwrites the stored one.
    driver.execute(-99185362, "INSERT OR REPLACE INTO Member VALUES (?,?,?,?,?,?,?)", 7) {
      bindString(1, semId)
      bindString(2, firstName)
      bindString(3, lastName)
      bindDouble(4, latitude)
      bindDouble(5, longitude)
      bindLong(6, database.memberAdapter.receivedLocationDateAdapter.encode(receivedLocationDate))
      bindLong(7, type.toLong())
    }
    notifyQueries(-99185362) { memberListeners }
  }

  /**
   * insertStaff and the seven-argument insert are plain aliases of insertPerson.
   */
  fun insertStaff(semId: String, firstName: String, lastName: String, latitude: Double,
      longitude: Double, receivedLocationDate: GregorianCalendar, type: Int) =
      insertPerson(semId, firstName, lastName, latitude, longitude, receivedLocationDate, type)

  fun insert(semId: String, firstName: String, lastName: String, latitude: Double,
      longitude: Double, receivedLocationDate: GregorianCalendar, type: Int) =
      insertPerson(semId, firstName, lastName, latitude, longitude, receivedLocationDate, type)

  // --- Tracker positions received (messaging) ---

  fun insertLocation(latitude: Double, longitude: Double, date: GregorianCalendar, semId: String) {
    // Changes only an existing Member with this semId and never creates one. If no row matches,
    // nothing changes, but memberListeners are still notified.
    driver.execute(-1021, "UPDATE Member SET latitude = ?, longitude = ?, receivedLocationDate = ? WHERE semId = ?", 4) {
      bindDouble(1, latitude)
      bindDouble(2, longitude)
      bindLong(3, database.memberAdapter.receivedLocationDateAdapter.encode(date))
      bindString(4, semId)
    }
    notifyQueries(-1021) { memberListeners }
  }
}
