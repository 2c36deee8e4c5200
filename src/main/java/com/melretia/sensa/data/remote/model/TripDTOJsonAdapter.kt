/*
 * Converts a trip JSON object with the optional string keys "tripid" and "name" to and from
 * TripDTO, and one string adapter serves both keys. Reading walks the object key by key, fills
 * local nullables and builds the DTO at the end. Writing emits both keys in a fixed order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// Code Generated using a Moshi Codegen (no reflection needed!)
class TripDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TripDTO>() {
    /**
     * Each key's position here is the index selectName returns, so "tripid" is 0 and "name" is 1;
     * reordering these keys means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tripid",
        "name"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tripid"
    )

    override fun fromJson(reader: JsonReader): TripDTO {
        var tripId: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here: an absent or null key leaves the field null, and a
                // repeated key keeps its last value.
                0 -> tripId = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    // Any key not in options is dropped together with its whole value, including
                    // nested objects, so unknown keys never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TripDTO(
            tripid = tripId,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: TripDTO?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("tripid")
        stringAdapter.toJson(writer, value_.tripid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("TripDTO").append(')')
    }
}
