/*
 * Extends QrCodeScheme with sat_type, sat_id, sat_serial and a rental string that defaults to
 * "rented_" plus current epoch milliseconds.
 */
package com.melretia.sensa.data.model.qrcode

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class QrCodeRentalScheme(
        user_id: String,
        trip_id: String,
        val sat_type: SatType,
        val sat_id: String,
        val sat_serial: String,
        val rental: String = "rented_" + System.currentTimeMillis(),
) : QrCodeScheme(user_id, trip_id)
