/*
 * Converts SecDbConversationLog to and from a JSON object of eight required fields: a Long, three
 * Strings, an Int and three Booleans. fromJson gathers values into nullable locals through one
 * adapter per value type, skips unknown keys, and builds the object with named arguments once the
 * whole object has been read. An absent or null field ends the read with a JsonDataException
 * instead of producing a partial log. toJson writes all eight keys in the order of options.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SecDbConversationLogJsonAdapter(moshi: Moshi) : JsonAdapter<SecDbConversationLog>() {

    /**
     * Each position here is the index that the when branches in fromJson match on: localId is 0
     * and name is 7.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "localId",
            "eid",
            "recipient",
            "type",
            "opened",
            "registered",
            "isInitiatedByMe",
            "name",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "localId")

    /**
     * The three String fields eid, recipient and name share this adapter, just as the three
     * Boolean fields share booleanAdapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eid")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "opened")

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(SecDbConversationLog)") }

    override fun fromJson(reader: JsonReader): SecDbConversationLog {
        // Boxed nullable locals mark fields not yet seen, since a primitive default such as 0 or
        // false could not be told apart from a real value.
        var localId: Long? = null
        var eid: String? = null
        var recipient: String? = null
        var type: Int? = null
        var opened: Boolean? = null
        var registered: Boolean? = null
        var isInitiatedByMe: Boolean? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped by name and value; if a known key repeats, the
            // later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> localId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localId", "localId", reader)

                1 -> eid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eid", "eid", reader)

                2 -> recipient = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recipient", "recipient", reader)

                3 -> type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)

                4 -> opened = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("opened", "opened", reader)

                5 -> registered = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("registered", "registered", reader)

                6 -> isInitiatedByMe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isInitiatedByMe", "isInitiatedByMe", reader)

                7 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        // All reading is finished before construction, and the arguments are checked in this
        // order, so missingProperty reports the first absent field counting from localId.
        return SecDbConversationLog(
            localId = localId ?: throw Util.missingProperty("localId", "localId", reader),
            eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
            recipient = recipient ?: throw Util.missingProperty("recipient", "recipient", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            opened = opened ?: throw Util.missingProperty("opened", "opened", reader),
            registered = registered ?: throw Util.missingProperty("registered", "registered", reader),
            isInitiatedByMe = isInitiatedByMe
                ?: throw Util.missingProperty("isInitiatedByMe", "isInitiatedByMe", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SecDbConversationLog?) {
        // A null log is rejected; wrap the adapter with nullSafe() to allow writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localId"); longAdapter.toJson(writer, value.localId)
        writer.name("eid"); stringAdapter.toJson(writer, value.eid)
        writer.name("recipient"); stringAdapter.toJson(writer, value.recipient)
        writer.name("type"); intAdapter.toJson(writer, value.type)
        writer.name("opened"); booleanAdapter.toJson(writer, value.opened)
        writer.name("registered"); booleanAdapter.toJson(writer, value.registered)
        writer.name("isInitiatedByMe"); booleanAdapter.toJson(writer, value.isInitiatedByMe)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
