package com.melretia.sensamessaging.format.dto

/**
 * The data part of a message: sending hints (priority, trace, sizes) and the values that some
 * message types carry (acknowledgement, radius, closing, reference, tracker ids, traffic feature).
 */
data class DataProperty(
    val priority: Int? = null,
    val trace: Int? = null,
    val fileSize: Long? = null,
    val numberOfParts: Int? = null,
    val reportSize: Int? = null,
    val ack: Int? = null,
    val rad: Double? = null,
    val clo: Int? = null,
    val ref: Long? = null,
    val ssid: String? = null,
    val imei: String? = null,
    val tra: String? = null,
    val properties: Properties? = null,
) {
    data class Properties(val geometry: GeoPointDTO? = null, val typeId: Long? = null)
}
