package app.database

import java.util.GregorianCalendar

/**
 * Arguments pass to PersonEntity by position. Only eid may be null, and swapping latitude and
 * longitude would still compile.
 */
internal object PersonCreator : (String?, String, String, Double, Double, GregorianCalendar, Int) -> PersonEntity {
    override fun invoke(
        eid: String?,
        firstName: String,
        lastName: String,
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar,
        count: Int,
    ) = PersonEntity(
        eid,
        firstName,
        lastName,
        latitude,
        longitude,
        receivedLocationDate,
        count,
    )
}
