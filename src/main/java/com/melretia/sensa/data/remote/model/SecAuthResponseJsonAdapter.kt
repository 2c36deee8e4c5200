/*
 * Converts SecAuthResponse to and from JSON and treats all seven keys as optional and nullable.
 * fromJson reads six string fields through one shared String adapter and hands the nested auth
 * object to the adapter Moshi supplies for SecAuthJwt, tracking the keys it has seen in a bitmask.
 * If every key is present it calls the public constructor; otherwise it uses a cached reflective
 * constructor that applies defaults for the unseen keys. toJson writes the seven keys in the same
 * order as options.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SecAuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecAuthResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "semId", "username", "firstName", "lastName", "email", "auth")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * auth is a nested object, so its reading and writing are delegated whole to this adapter
     * instead of being handled field by field here.
     */
    private val jwtAdapter: JsonAdapter<SecAuthJwt?> =
        moshi.adapter(SecAuthJwt::class.java, emptySet(), "auth")

    @Volatile
    private var constructorRef: Constructor<SecAuthResponse>? = null

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(SecAuthResponse)") }

    override fun fromJson(reader: JsonReader): SecAuthResponse {
        var id: String? = null
        var semId: String? = null
        var username: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var auth: SecAuthJwt? = null
        // Each property read clears its bit; remaining set bits select constructor defaults
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Bit positions follow option indices: index n clears bit 1 shl n, so id uses 0x1
                // and auth uses 0x40.
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    semId = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    username = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    firstName = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    lastName = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    email = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    auth = jwtAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFF80 is -1 with the low seven bits cleared, meaning every key was read. Example: a
        // body with only id and auth leaves 0xFFFFFFBE, so bits 1 to 5 make the constructor
        // default semId through email.
        return if (mask == 0xFFFFFF80.toInt()) {
            SecAuthResponse(id, semId, username, firstName, lastName, email, auth)
        } else {
            // The parameter types must match the declared properties in order, followed by the Int
            // mask and the marker type, or getDeclaredConstructor throws NoSuchMethodException.
            val ctor = constructorRef ?: SecAuthResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                SecAuthJwt::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            ctor.newInstance(id, semId, username, firstName, lastName, email, auth, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SecAuthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("semId"); stringAdapter.toJson(writer, value.semId)
        writer.name("username"); stringAdapter.toJson(writer, value.username)
        writer.name("firstName"); stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName"); stringAdapter.toJson(writer, value.lastName)
        writer.name("email"); stringAdapter.toJson(writer, value.email)
        writer.name("auth"); jwtAdapter.toJson(writer, value.auth)
        writer.endObject()
    }
}
