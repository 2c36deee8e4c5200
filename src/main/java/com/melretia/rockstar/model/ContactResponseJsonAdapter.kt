/*
 * Converts between JSON objects with status, login and password keys and ContactResponse instances
 * through Moshi. fromJson walks the object once, keeping each recognised value in a local and
 * skipping other keys. Only after the object closes does it check that all three values were
 * found, and then it calls the constructor. toJson writes the same three keys in a fixed order.
 * The options table and the two delegate adapters are built once per adapter instance and reused
 * on every call.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContactResponse>() {

    /**
     * selectName returns the index of a matched key in this list, so the order here fixes the
     * branch numbers 0, 1 and 2 below.
     */
    private val options = JsonReader.Options.of("status", "login", "password")

    private val statusAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "status")
    /**
     * One String adapter serves both login and password; the name passed to adapter() only labels
     * lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "login")

    override fun fromJson(reader: JsonReader): ContactResponse? {
        var status: Int? = null
        var login: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = statusAdapter.fromJson(reader)
                    // An explicit JSON null throws here, while an absent key is caught after the
                    // loop by missingProperty, so the two cases give different errors; a repeated
                    // key overwrites the earlier value.
                    if (status == null) throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> {
                    login = stringAdapter.fromJson(reader)
                    if (login == null) throw Util.unexpectedNull("login", "login", reader)
                }
                2 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) throw Util.unexpectedNull("password", "password", reader)
                }
                -1 -> {
                    // An unknown key returns -1, and both its name and its value are skipped so
                    // the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (status == null) throw Util.missingProperty("status", "status", reader)
        val safeStatus = status
        if (login == null) throw Util.missingProperty("login", "login", reader)
        if (password == null) throw Util.missingProperty("password", "password", reader)
        return ContactResponse(safeStatus, login, password)
    }

    override fun toJson(writer: JsonWriter, value: ContactResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status"); statusAdapter.toJson(writer, value.status)
        writer.name("login"); stringAdapter.toJson(writer, value.login)
        writer.name("password"); stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of the 20-character prefix plus the 17-character
     * "(ContactResponse)".
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter").append("(ContactResponse)") }
}
