/*
 * Converts SecAuthJwt to and from JSON, where both keys are optional and may be null. fromJson
 * records in a bitmask which keys appeared, so absent ones fall back to the class's declared
 * defaults. When both keys appear it calls the public constructor; otherwise it uses a cached
 * reflective constructor that takes the mask.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SecAuthJwtJsonAdapter(moshi: Moshi) : JsonAdapter<SecAuthJwt>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("jwt", "expiresIn")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "jwt")

    @Volatile
    private var constructorRef: Constructor<SecAuthJwt>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(SecAuthJwt)") }

    override fun fromJson(reader: JsonReader): SecAuthJwt {
        var jwt: String? = null
        var expiresIn: String? = null
        // Each property read clears its bit; remaining set bits select constructor defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    jwt = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    expiresIn = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were read. Example: if
        // only jwt is present the mask is 0xFFFFFFFE, so the else branch runs and bit 1 tells the
        // constructor to default expiresIn.
        return if (mask == 0xFFFFFFFC.toInt()) {
            SecAuthJwt(jwt, expiresIn)
        } else {
            val ctor = constructorRef ?: SecAuthJwt::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(jwt, expiresIn, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SecAuthJwt?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jwt"); stringAdapter.toJson(writer, value.jwt)
        writer.name("expiresIn"); stringAdapter.toJson(writer, value.expiresIn)
        writer.endObject()
    }
}
