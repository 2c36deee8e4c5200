/*
 * Converts DocumentDTO to and from JSON with Moshi, using child adapters built once from the Moshi
 * instance. Its layout matches the description adapter, except that a "first" boolean sits at
 * position 2 where that one has its list. fromJson fills nullable locals by matched name and skips
 * unknown keys. It fails on explicit nulls at once and on absent keys after the object closes.
 * toJson writes every field in a fixed order and throws when given null.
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
class DocumentDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DocumentDTO>() {
    /**
     * Indices here drive the when in fromJson: description 0, file 1, first 2, icnodesc 3, order
     * 4, typefile 5. Changing the order means changing the cases too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description","file","first",
            "icnodesc","order","typefile")

    /**
     * This single string adapter serves description, file and typefile, despite its "description"
     * label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "first")

    private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Any::class.java), emptySet(), "icnodesc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "order")

    override fun fromJson(reader: JsonReader): DocumentDTO {
        reader.beginObject()
        // Null means the key has not been seen yet. A duplicate key replaces the earlier value.
        var description: String? = null
        var file: String? = null
        var first: Boolean? = null
        var icnodesc: List<Any>? = null
        var order: Int? = null
        var typefile: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> description = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("description", "description", reader)
                // Error messages for file use file_ as the property name and file as the JSON
                // name.
                1 -> file = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_",
                    "file", reader)
                // An explicit null for first throws immediately, so a missing flag is never read
                // as false.
                2 -> first = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first",
                        "first", reader)
                3 -> icnodesc = listOfAnyAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("icnodesc", "icnodesc", reader)
                4 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                    "order", reader)
                5 -> typefile = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("typefile", "typefile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its whole value, including nested objects or arrays, are
                    // consumed before the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field must have been seen. For example, {"description":"a","file":"b"}
        // throws a missing-property error for first, the first absent field checked in argument
        // order.
        return DocumentDTO(
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            file = file ?: throw Util.missingProperty("file_", "file", reader),
            first = first ?: throw Util.missingProperty("first", "first", reader),
            icnodesc = icnodesc ?: throw Util.missingProperty("icnodesc", "icnodesc", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            typefile = typefile ?: throw Util.missingProperty("typefile", "typefile", reader)
        )
    }

    /**
     * A null document cannot be written. Callers must wrap the adapter with nullSafe for nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: DocumentDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("file")
        stringAdapter.toJson(writer, value_.file)
        writer.name("first")
        booleanAdapter.toJson(writer, value_.first)
        writer.name("icnodesc")
        listOfAnyAdapter.toJson(writer, value_.icnodesc)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("typefile")
        stringAdapter.toJson(writer, value_.typefile)
        writer.endObject()
    }

    /**
     * The capacity 33 fits "GeneratedJsonAdapter(DocumentDTO)" exactly: 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("DocumentDTO").append(')') }
}
