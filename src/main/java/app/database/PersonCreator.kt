package app.database

import java.util.GregorianCalendar

/**
 * Arguments pass to Member by position. Only eid may be null, and swapping latitude and
 * longitude would still compile.
 */
internal object PersonCreator : (String?, String, String, Double, Double, GregorianCalendar, Int) -> Member {
    override fun invoke(
        eid: String?,
        firstName: String,
        lastName: String,
        latitude: Double,
        longitude: Double,
        receivedLocationDate: GregorianCalendar,
        count: Int,
    ) = Member(
        eid,
        firstName,
        lastName,
        latitude,
        longitude,
        receivedLocationDate,
        count,
    )
}
