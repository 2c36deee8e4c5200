package com.melretia.sensamessaging.format.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** A GeoJSON geometry: its type ("Point", "Polygon", ...) and coordinates. */
open class GeoProperty @JsonCreator constructor(
    @JsonProperty("type") val type: String?,
    @JsonProperty("coordinates") open val coordinates: Any?,
)
