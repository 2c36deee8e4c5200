/*
 * Converts QrCodeRentalScheme to and from a flat JSON object holding the inherited user_id and
 * trip_id together with this class's four own keys. fromJson reads every known key into a local,
 * skips unknown ones and records in a bit mask whether rental appeared; the other five values must
 * be present. When rental is present the public constructor is called. Otherwise a reflective
 * constructor that lets Kotlin compute the timestamp default is looked up, cached and invoked.
 * toJson writes all six keys, so a value written out and read back keeps its original rental
 * string.
 */
package com.melretia.sensa.data.model.qrcode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QrCodeRentalSchemeJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeRentalScheme>() {

    /**
     * Positions 0 to 5 here are the branch numbers below, and position 5, rental, is also the mask
     * bit that gets cleared.
     */
    private val options = JsonReader.Options.of("user_id", "trip_id", "sat_type", "sat_id", "sat_serial", "rental")

    /**
     * Shared by all five String properties; the name passed to adapter() only labels lookup
     * errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "user_id")
    private val satTypeAdapter = moshi.adapter<SatType>(SatType::class.java, emptySet(), "sat_type")

    @Volatile
    private var constructorRef: Constructor<QrCodeRentalScheme>? = null

    override fun fromJson(reader: JsonReader): QrCodeRentalScheme? {
        var userId: String? = null
        var tripId: String? = null
        var satType: SatType? = null
        var satId: String? = null
        var satSerial: String? = null
        var rental: String? = null
        // A cleared bit marks a parameter that was read; set bits take their default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // A JSON null throws unexpectedNull here, unlike a missing key, which is
                    // reported after the loop; a repeated key keeps its last value.
                    if (userId == null) throw Util.unexpectedNull("user_id", "user_id", reader)
                }
                1 -> {
                    tripId = stringAdapter.fromJson(reader)
                    if (tripId == null) throw Util.unexpectedNull("trip_id", "trip_id", reader)
                }
                2 -> {
                    satType = satTypeAdapter.fromJson(reader)
                    if (satType == null) throw Util.unexpectedNull("sat_type", "sat_type", reader)
                }
                3 -> {
                    satId = stringAdapter.fromJson(reader)
                    if (satId == null) throw Util.unexpectedNull("sat_id", "sat_id", reader)
                }
                4 -> {
                    satSerial = stringAdapter.fromJson(reader)
                    if (satSerial == null) throw Util.unexpectedNull("sat_serial", "sat_serial", reader)
                }
                5 -> {
                    rental = stringAdapter.fromJson(reader)
                    // A null rental throws too; only an absent key gets the timestamp default.
                    if (rental == null) throw Util.unexpectedNull("rental", "rental", reader)
                    // 1 shl 5 is 32, so clearing that bit turns -1 into -33.
                    mask = mask and (1 shl 5).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -33 means rental was read; the checks then name the first missing field in declaration
        // order, user_id first, then trip_id and so on.
        return if (mask == -33) {
            if (userId == null) throw Util.missingProperty("user_id", "user_id", reader)
            if (tripId == null) throw Util.missingProperty("trip_id", "trip_id", reader)
            if (satType == null) throw Util.missingProperty("sat_type", "sat_type", reader)
            if (satId == null) throw Util.missingProperty("sat_id", "sat_id", reader)
            if (satSerial == null) throw Util.missingProperty("sat_serial", "sat_serial", reader)
            QrCodeRentalScheme(userId, tripId, satType, satId, satSerial, rental as String)
        } else {
            // Use the synthetic defaults constructor for the parameters not present in the JSON
            val localConstructor = constructorRef ?: QrCodeRentalScheme::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, SatType::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The reflective lookup above runs before these checks, yet the same first missing
            // name is reported as in the other branch.
            if (userId == null) throw Util.missingProperty("user_id", "user_id", reader)
            if (tripId == null) throw Util.missingProperty("trip_id", "trip_id", reader)
            if (satType == null) throw Util.missingProperty("sat_type", "sat_type", reader)
            if (satId == null) throw Util.missingProperty("sat_id", "sat_id", reader)
            if (satSerial == null) throw Util.missingProperty("sat_serial", "sat_serial", reader)
            // Here mask is -1 and rental is null, so the defaults constructor sees bit 5 set and
            // computes "rented_" plus the current milliseconds, giving each such decode a fresh
            // value; bits for parameters without defaults are not consulted.
            localConstructor.newInstance(userId, tripId, satType, satId, satSerial, rental, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: QrCodeRentalScheme?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // user_id and trip_id are read from the QrCodeScheme properties, since this class only
        // passes them to the super constructor.
        writer.name("user_id"); stringAdapter.toJson(writer, value.user_id)
        writer.name("trip_id"); stringAdapter.toJson(writer, value.trip_id)
        writer.name("sat_type"); satTypeAdapter.toJson(writer, value.sat_type)
        writer.name("sat_id"); stringAdapter.toJson(writer, value.sat_id)
        writer.name("sat_serial"); stringAdapter.toJson(writer, value.sat_serial)
        writer.name("rental"); stringAdapter.toJson(writer, value.rental)
        writer.endObject()
    }

    /**
     * 40 matches the full length of the resulting name.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter").append("(QrCodeRentalScheme)") }
}
