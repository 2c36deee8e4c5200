/*
 * Converts SemResponse to and from a JSON object with the single key event_id. Unlike the message
 * adapters, nothing is required: an absent key, a JSON null or an empty object all give event_id =
 * null. Other keys are skipped.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SemResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "event_id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "event_id",
        )

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("SemResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): SemResponse {
        var eventId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, and a later duplicate key wins, so
                // {"event_id":"x","event_id":null} ends with null.
                0 -> eventId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SemResponse(
            event_id = eventId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SemResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event_id")
        // event_id is passed on even when it is null. How a null is written is left to
        // stringAdapter and the writer.
        stringAdapter.toJson(writer, value.event_id)
        writer.endObject()
    }
}
