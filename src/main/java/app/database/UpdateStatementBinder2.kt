package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Takes no input, so every call binds the same nine values.
 */
internal class UpdateStatementBinder2 : Function1<SqlPreparedStatement, Unit> {
    private val rowId: Long? = null
    private val subject: String? = null
    private val body: String? = null
    private val location: String? = null
    private val summary: String? = null
    private val flagged: Long = 0
    private val category = ""
    private val visible: Long = 0
    private val archived: Long = 0
    /**
     * Slots 1 to 5 bind null and 6, 8 and 9 bind 0. The order must match the statement's
     * placeholders.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, rowId)
        statement.bindString(2, subject)
        statement.bindString(3, body)
        statement.bindString(4, location)
        statement.bindString(5, summary)
        statement.bindLong(6, flagged)
        statement.bindString(7, category)
        statement.bindLong(8, visible)
        statement.bindLong(9, archived)
    }
}
