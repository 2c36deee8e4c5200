/*
 * Open base holding user_id and trip_id, extended by QrCodeRentalScheme.
 */
package com.melretia.sensa.data.model.qrcode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class QrCodeScheme(
        val user_id: String,
        val trip_id: String,
)
