/*
 * Binds the given rowId and label to parameters 1 and 3, and the fixed values 0, 1 and 0 to
 * parameters 2, 4 and 5.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import kotlin.jvm.functions.Function1

internal class InsertStatementBinder(private val rowId: Long?, private val label: String?) :
    Function1<SqlPreparedStatement, Unit> {
    /**
     * These values are fixed, so every row bound through this class gets the same three flags.
     */
    private val flagged: Long = 0
    private val visible: Long = 1
    private val archived: Long = 0
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, rowId)
        statement.bindLong(2, flagged)
        statement.bindString(3, label)
        statement.bindLong(4, visible)
        statement.bindLong(5, archived)
    }
}
