/*
 * Maps JSON objects to SpecieDTO and back through two delegate adapters, one for the description
 * list and one shared by the four string properties. Reading rejects an explicit null immediately,
 * but reports an absent key only after the object closes. Unknown keys are skipped, and repeated
 * keys keep the last value. Writing emits all five keys in declaration order.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpecieDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpecieDTO>() {
    /**
     * Indices 0 to 4 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "eppid", "icon",
            "name", "source")

    private val descriptionAdapter: JsonAdapter<List<DescriptionDTO>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DescriptionDTO::class.java),
            emptySet(), "description")

    /**
     * Serves eppid, icon, name and source; the trailing name is used only in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "eppid")

    override fun fromJson(reader: JsonReader): SpecieDTO {
        var description: List<DescriptionDTO>? = null
        var eppid: String? = null
        var icon: String? = null
        var name: String? = null
        var source: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null description list throws here, while an empty array is accepted and yields
                // an empty list.
                0 -> description = descriptionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                1 -> eppid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eppid",
                        "eppid", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                        "icon", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                4 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still pending after selectName returns -1, so it is
                    // skipped before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so with only source present the error
        // names description.
        return SpecieDTO(
            description = description ?: throw Util.missingProperty("description", "description", reader),
            eppid = eppid ?: throw Util.missingProperty("eppid", "eppid", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            source = source ?: throw Util.missingProperty("source", "source", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SpecieDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("eppid")
        stringAdapter.toJson(writer, value.eppid)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.endObject()
    }

    /**
     * 31 matches the result length: the 21-character prefix, 9 characters for SpecieDTO, and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SpecieDTO").append(')') }
}
