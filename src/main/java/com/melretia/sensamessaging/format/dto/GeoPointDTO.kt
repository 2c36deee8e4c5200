package com.melretia.sensamessaging.format.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/** A GeoJSON point: coordinates are longitude, then latitude. */
class GeoPointDTO @JsonCreator constructor(
    @JsonProperty("type") geometry: String?,
    @JsonProperty("coordinates") override val coordinates: List<Double>?,
) : GeoProperty(geometry, coordinates)
