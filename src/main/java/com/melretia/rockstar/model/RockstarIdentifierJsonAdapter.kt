/*
 * Converts RockstarIdentifier to and from a JSON object whose single key, identifiers, holds an
 * array of IdentifierValue objects. The list adapter is resolved from Moshi once, so elements go
 * through whichever IdentifierValue adapter Moshi supplies. fromJson records in a bit mask whether
 * the key appeared. If it did, the public constructor is used. If it did not, a reflective
 * constructor that applies the Kotlin default is looked up once, cached and called.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RockstarIdentifierJsonAdapter(moshi: Moshi) : JsonAdapter<RockstarIdentifier>() {

    private val options = JsonReader.Options.of("identifiers")

    /**
     * A parameterized List<IdentifierValue> type is needed because List::class alone carries no
     * element type at runtime.
     */
    private val identifiersAdapter = moshi.adapter<List<IdentifierValue>>(
        Types.newParameterizedType(List::class.java, IdentifierValue::class.java), emptySet(), "identifiers"
    )

    @Volatile
    private var constructorRef: Constructor<RockstarIdentifier>? = null

    override fun fromJson(reader: JsonReader): RockstarIdentifier? {
        var identifiers: List<IdentifierValue>? = null
        // A cleared bit marks a parameter that was read; set bits take their default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identifiers = identifiersAdapter.fromJson(reader)
                    if (identifiers == null) throw Util.unexpectedNull("identifiers", "identifiers", reader)
                    // Clears bit 0, which belongs to the first constructor parameter, turning -1
                    // into -2.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means identifiers was read, so no default is needed, and identifiers is non-null here
        // because a null value threw above.
        return if (mask == -2) {
            RockstarIdentifier(identifiers as List<IdentifierValue>)
        } else {
            // Use the synthetic defaults constructor for the parameters not present in the JSON
            val localConstructor = constructorRef ?: RockstarIdentifier::class.java.getDeclaredConstructor(
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // With mask -1 and identifiers null, the constructor substitutes the default empty
            // list; the trailing null fills the marker parameter.
            localConstructor.newInstance(identifiers, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RockstarIdentifier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifiers"); identifiersAdapter.toJson(writer, value.identifiers)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter").append("(RockstarIdentifier)") }
}
