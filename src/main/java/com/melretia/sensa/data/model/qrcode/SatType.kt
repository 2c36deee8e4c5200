package com.melretia.sensa.data.model.qrcode

/**
 * The kind of rented satellite tracker written into the rental QR code.
 */
enum class SatType { GO, R7 }
