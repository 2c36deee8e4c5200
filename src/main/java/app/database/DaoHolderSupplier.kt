/*
 * Returns the listeners of the database's trackerRentalQueries, reached through the given DAO.
 */
package app.database

class DaoHolderSupplier(val dao: TrackerRentalQueries) : Function0<Any> {
    override fun invoke(): Any {
        return dao.database.trackerRentalQueries.listeners
    }
}
