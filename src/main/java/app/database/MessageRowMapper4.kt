package app.database

import java.util.GregorianCalendar

/**
 * Takes the thirteen event columns in select order and passes them unchanged to Message, so both
 * orders must stay aligned.
 */
internal object MessageRowMapper4 : (
  Long,
  Int,
  String?,
  Int,
  Int,
  GregorianCalendar,
  GregorianCalendar,
  Double,
  Double,
  Long?,
  String?,
  Long?,
  Long?,
) -> Message {

  override fun invoke(
    _id: Long,
    kind: Int,
    body: String?,
    priority: Int,
    flags: Int,
    creationDate: GregorianCalendar,
    sendDate: GregorianCalendar,
    latitude: Double,
    longitude: Double,
    groupId: Long?,
    extra: String?,
    alarmId: Long?,
    sourceId: Long?,
  ): Message = Message(_id,kind,body,priority,flags,creationDate,sendDate,latitude,longitude,groupId,extra,alarmId,sourceId)
}
