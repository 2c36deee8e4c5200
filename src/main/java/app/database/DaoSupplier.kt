/*
 * Returns the listeners of the database's MessageQueries, reached through the given DAO.
 */
package app.database

class DaoSupplier(val dao: MessageQueries) : Function0<Any> {
    override fun invoke(): Any {
        return dao.database.messageDatabase.listeners
    }
}
