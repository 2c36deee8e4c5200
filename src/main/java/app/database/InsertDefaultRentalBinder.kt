/*
 * Binds the nine placeholders of a TrackerRental insert with fixed defaults: a null localId, null
 * tracker names and identifiers, an empty senderId and zeroed flags. Every invocation binds the
 * same values.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertDefaultRentalBinder : Function1<SqlPreparedStatement, Unit> {
    private val localId: Long? = null
    private val iridiumSSID: String? = null
    private val iridiumIMEI: String? = null
    private val rockstarName: String? = null
    private val rockstarMac: String? = null
    private val isRock7activated: Long = 0
    private val senderId = ""
    private val satTrackerRegisteredToSEM: Long = 0
    private val satTrackerRegisteredToEtp: Long = 0
    /**
     * Indexes 1–9 must follow the statement's column order. The flags are already Longs, so they
     * bind 0 directly, with no boolean conversion.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, localId)
        statement.bindString(2, iridiumSSID)
        statement.bindString(3, iridiumIMEI)
        statement.bindString(4, rockstarName)
        statement.bindString(5, rockstarMac)
        statement.bindLong(6, isRock7activated)
        statement.bindString(7, senderId)
        statement.bindLong(8, satTrackerRegisteredToSEM)
        statement.bindLong(9, satTrackerRegisteredToEtp)
    }
}
