/*
 * Builds a model.Message from thirteen values, handing each argument on unchanged and in order.
 * EventRowMapper supplies these values from a cursor after decoding the two date columns into
 * GregorianCalendar. The last four parameters are nullable, so a Message can lack them.
 */
package app.database

import java.util.GregorianCalendar
import kotlin.jvm.functions.Function13

object EventFactory : Function13<Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar,
    Double, Double, Long?, String?, Long?, Long?, model.Message> {
  override fun invoke(
    localId: Long,
    transmissionType: Int,
    name: String,
    status: Int,
    deliveryStatus: Int,
    creationDate: GregorianCalendar,
    sendDate: GregorianCalendar,
    minMagnitude: Double,
    maxMagnitude: Double,
    hasMinEpicentralDistance: Long?,
    minEpicentralDistance: String?,
    hasMaxEpicentralDistance: Long?,
    maxEpicentralDistance: Long?,
  ): model.Message = model.Message(
    localId,
    transmissionType,
    name,
    status,
    deliveryStatus,
    creationDate,
    sendDate,
    minMagnitude,
    maxMagnitude,
    hasMinEpicentralDistance,
    minEpicentralDistance,
    hasMaxEpicentralDistance,
    maxEpicentralDistance,
  )
}
