package com.melretia.sensamessaging.format.dto

import com.fasterxml.jackson.annotation.JsonCreator

/**
 * One message of the messaging format, as SEM, the push service and the tracker carry it: type,
 * message id, addressees, timestamp, sender, text, location and data.
 */
data class MessageDTO @JsonCreator constructor(
    var mty: Int,
    val mid: Long,
    val eid: List<String>,
    val tsp: String,
    val sid: String,
    val msg: String? = null,
    val geo: GeoProperty? = null,
    val dta: DataProperty? = null,
    val mimeType: String? = null,
) {
    /** A stored message to send; its sender sets [mty]. */
    constructor(
        id: Long,
        creator: String,
        addressees: List<String>,
        timestamp: String,
        message: String?,
        mimeType: String?,
        geopoint: GeoProperty?,
        data: DataProperty?,
    ) : this(0, id, addressees, timestamp, creator, message, geopoint, data, mimeType)
}
