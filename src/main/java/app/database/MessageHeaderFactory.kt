package app.database

import java.util.GregorianCalendar

/**
 * Takes the thirteen Message columns in select order and passes them unchanged to Message, so both
 * orders must stay aligned.
 */
internal object MessageHeaderFactory : (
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
    id: Long,
    type: Int,
    senderId: String?,
    parkId: Int,
    transmissionType: Int,
    creationDate: GregorianCalendar,
    sendDate: GregorianCalendar,
    latitude: Double,
    longitude: Double,
    rockstarId: Long?,
    iridiumId: String?,
    conversationId: Long?,
    remoteId: Long?,
  ): Message = Message(id,type,senderId,parkId,transmissionType,creationDate,sendDate,latitude,longitude,rockstarId,iridiumId,conversationId,remoteId)
}
