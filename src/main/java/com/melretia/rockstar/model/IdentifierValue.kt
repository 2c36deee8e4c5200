/*
 * Two required strings, read and written by IdentifierValueJsonAdapter through Moshi.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IdentifierValue(val macAddress: String, val activationIdentifier: String) {
}
