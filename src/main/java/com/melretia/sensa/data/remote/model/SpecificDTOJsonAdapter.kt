/*
 * Maps JSON objects to SpecificDTO and back, with every property optional. A key that is absent or
 * null simply leaves its field null, so reading fails only on malformed JSON or wrongly typed
 * values, never on missing data. Unknown keys are skipped, and the last of any repeated keys wins.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SpecificDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecificDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idspecific", "packagedays",
            "packagelei", "packagerooms", "places")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "idspecific")

    /**
     * The boxed Integer type is requested so that a JSON null yields null instead of failing,
     * unlike the primitive Int used for the ServiceDTO ids.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "packagedays")

    override fun fromJson(reader: JsonReader): SpecificDTO {
        var idspecific: String? = null
        var packagedays: Int? = null
        var packagelei: Int? = null
        var packagerooms: String? = null
        var places: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Assigned without a null check, so an explicit null clears any value set by an
                // earlier duplicate key.
                0 -> idspecific = stringAdapter.fromJson(reader)
                1 -> packagedays = intAdapter.fromJson(reader)
                2 -> packagelei = intAdapter.fromJson(reader)
                3 -> packagerooms = stringAdapter.fromJson(reader)
                4 -> places = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the name that selectName left unmatched before the value
                    // is dropped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SpecificDTO(
            idspecific = idspecific,
            packagedays = packagedays,
            packagelei = packagelei,
            packagerooms = packagerooms,
            places = places
        )
    }

    override fun toJson(writer: JsonWriter, value: SpecificDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written even when their values are null; whether null entries appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("idspecific")
        stringAdapter.toJson(writer, value.idspecific)
        writer.name("packagedays")
        intAdapter.toJson(writer, value.packagedays)
        writer.name("packagelei")
        intAdapter.toJson(writer, value.packagelei)
        writer.name("packagerooms")
        stringAdapter.toJson(writer, value.packagerooms)
        writer.name("places")
        stringAdapter.toJson(writer, value.places)
        writer.endObject()
    }

    /**
     * 33 is the exact length: 21 prefix characters, 11 for SpecificDTO, and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SpecificDTO").append(')') }
}
