/*
 * Wraps a list of IdentifierValue, empty when the JSON omits it.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RockstarIdentifier(val identifiers: List<IdentifierValue> = listOf()) {}
