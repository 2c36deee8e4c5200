/*
 * In a transaction, inserts one person row for each item of a person response. Each row gets
 * coordinates from the item's location, a calendar for the last location date, and a category
 * number taken from the semId prefix.
 */
package app.sync

import app.util.DateParser
import com.melretia.sensa.data.remote.model.SecPersonResponse
import com.squareup.sqldelight.TransactionWithoutReturn
import java.util.Date
import java.util.GregorianCalendar

class PersonSyncTransaction(
    private val response: SecPersonResponse,
    private val repository: SecRepository
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(data: TransactionWithoutReturn) {
        for (item in response.items) {
            // A non-Point location gives (0.0, 0.0). As with messages, the second value is passed
            // first.
            val coords = SecRepository.toCoordinates(item.location)

            repository
                .database
                .personQueries()
                .insertPerson(
                    item.semId,
                    item.firstName,
                    item.lastName,
                    coords.second,
                    coords.first,
                    item.lastLocationDate?.let {
                        // A present lastLocationDate is parsed; when it is absent, the current
                        // time is used instead.
                        val convDate = DateParser.parse(it)
                        GregorianCalendar().apply { time = convDate }
                    } ?: GregorianCalendar().apply { time = Date() },
                    when {
                        // "P" maps to 2 and "R" to 1, while "T", any other prefix and an empty
                        // semId all map to 0. For example, "R7" gives 1.
                        item.semId.startsWith("P") -> 2
                        item.semId.startsWith("R") -> 1
                        item.semId.startsWith("T") -> 0
                        else -> 0
                    }
                )
        }
    }
}
