package app.database

import java.util.GregorianCalendar

/**
 * Copies each argument unchanged into a Conversation. Its parameter list matches the mapper taken by
 * MessageRowMapper, MessageCursorMapper and SentMessageCursorMapper, so it can be passed to any of
 * them.
 */
internal object MessageFactory : Function13<@ParameterName(name = "device")Long, @ParameterName(name = "signal")Int, @ParameterName(name = "mac")String, @ParameterName(name = "`class`")Int, @ParameterName(name = "battery")Int, @ParameterName(name = "creationDate")GregorianCalendar, @ParameterName(name = "sendDate")GregorianCalendar, @ParameterName(name = "camber")Double, @ParameterName(name = "kerb")Double, @ParameterName(name = "altitude")Long?, @ParameterName(name = "universal")String?, @ParameterName(name = "longitude")Long?, @ParameterName(name = "latitude")Long?, Conversation> {
  override fun invoke(
    device: Long,
    signal: Int,
    mac: String,
    `class`: Int,
    battery: Int,
    creationDate: GregorianCalendar,
    sendDate: GregorianCalendar,
    camber: Double,
    kerb: Double,
    altitude: Long?,
    universal: String?,
    longitude: Long?,
    latitude: Long?,
  ): Conversation = Conversation(
      device = device,
      signal = signal,
      mac = mac,
      `class` = `class`,
      battery = battery,
      creationDate = creationDate,
      sendDate = sendDate,
      camber = camber,
      kerb = kerb,
      altitude = altitude,
      universal = universal,
      longitude = longitude,
      latitude = latitude,
    )
}
