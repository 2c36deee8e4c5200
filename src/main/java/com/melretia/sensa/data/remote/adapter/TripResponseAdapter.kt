package com.melretia.sensa.data.remote.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import com.melretia.sensa.data.remote.model.TripMessage

/**
 * Lets a trip body be either a success object or a bare error string. A JSON null makes nextString
 * throw.
 */
class TripResponseAdapter {
    // An object is a successful trip response; anything else is read as the error message
    @FromJson
    fun fromJson(jsonReader: JsonReader, delegate: JsonAdapter<TripMessage.TripSuccess>): TripMessage? =
        if (jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT) delegate.fromJson(jsonReader)
        else TripMessage.TripError(jsonReader.nextString())

    /**
     * This adapter only reads responses, so writing a TripMessage always throws.
     */
    @ToJson
    fun toJson(value: TripMessage): String = throw UnsupportedOperationException()
}
