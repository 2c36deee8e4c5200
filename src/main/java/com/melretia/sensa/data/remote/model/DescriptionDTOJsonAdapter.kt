/*
 * Converts DescriptionDTO to and from JSON with Moshi through child adapters fetched at
 * construction. The description, file and typefile fields all share one string adapter. fromJson
 * matches names against an option table and collects values in nullable locals, skipping unknown
 * names. It rejects explicit nulls as they arrive and rejects absent fields after the object ends.
 * toJson writes the six fields in declaration order and throws on a null value.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE
 */
class DescriptionDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DescriptionDTO>() {
    /**
     * Each name's position is the case number used in fromJson: description 0, file 1, icnodesc 2,
     * nofirst 3, order 4, typefile 5. The table and the when cases must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description","file","icnodesc",
            "nofirst","order","typefile")

    /**
     * The "description" label only names this adapter. The same instance also reads and writes
     * file and typefile.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "description")

    private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Any::class.java), emptySet(), "icnodesc")

    /**
     * In Kotlin, Boolean::class.java is the primitive boolean class, matching the non-null nofirst
     * property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "nofirst")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "order")

    override fun fromJson(reader: JsonReader): DescriptionDTO {
        reader.beginObject()
        // Locals begin as null to mark "not yet seen". A repeated key keeps its last value.
        var description: String? = null
        var file: String? = null
        var icnodesc: List<Any>? = null
        var nofirst: Boolean? = null
        var order: Int? = null
        var typefile: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("description", "description", reader)
                // Errors for this field name the property file_ and the JSON key file.
                1 -> file = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_",
                    "file", reader)
                2 -> icnodesc = listOfAnyAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("icnodesc", "icnodesc", reader)
                3 -> nofirst = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nofirst",
                        "nofirst", reader)
                // order is read through the primitive int adapter, so a non-integer JSON value
                // fails in the adapter itself.
                4 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                    "order", reader)
                5 -> typefile = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("typefile", "typefile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next key, so
                    // extra keys sent by the server do no harm.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared fails here. For example, an object with all keys except
        // typefile throws a missing-property error for typefile, even though the other five were
        // read.
        return DescriptionDTO(
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            file = file ?: throw Util.missingProperty("file_", "file", reader),
            icnodesc = icnodesc ?: throw Util.missingProperty("icnodesc", "icnodesc", reader),
            nofirst = nofirst ?: throw Util.missingProperty("nofirst", "nofirst", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            typefile = typefile ?: throw Util.missingProperty("typefile", "typefile", reader)
        )
    }

    /**
     * Writing follows the same field order as the option table, though readers match by name and
     * not by position.
     */
    override fun toJson(writer: JsonWriter, value_: DescriptionDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("file")
        stringAdapter.toJson(writer, value_.file)
        writer.name("icnodesc")
        listOfAnyAdapter.toJson(writer, value_.icnodesc)
        writer.name("nofirst")
        booleanAdapter.toJson(writer, value_.nofirst)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("typefile")
        stringAdapter.toJson(writer, value_.typefile)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length of "GeneratedJsonAdapter(DescriptionDTO)": 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("DescriptionDTO").append(')') }
}
