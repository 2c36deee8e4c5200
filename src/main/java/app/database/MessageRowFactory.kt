/*
 * Rebuilds a MessageEntity2 from a positional array of 26 values, as MessageCursorMapper2
 * produces, by casting each entry to its parameter type.
 */
package app.database

import java.util.GregorianCalendar

internal object MessageRowFactory {
    operator fun invoke(values: Array<out Any?>): MessageEntity2 {
        val size = values.size
        // Any other length, such as 25 values, throws IllegalArgumentException before any cast
        // runs.
        if (size != 26) {
            throw IllegalArgumentException("Expected 26 arguments")
        } else {
            // Each cast throws ClassCastException on a wrong type, for example a Long at index 1
            // where Int is expected. Casts to nullable types let null through; the others reject
            // it.
            return MessageEntity2(
                values[0] as Long,
                values[1] as Int,
                values[2] as String?,
                values[3] as Int,
                values[4] as String?,
                values[5] as Boolean,
                values[6] as Boolean,
                values[7] as Long?,
                values[8] as Long,
                values[9] as Int,
                values[10] as String,
                values[11] as Int,
                values[12] as Int,
                values[13] as GregorianCalendar,
                values[14] as GregorianCalendar,
                values[15] as Double,
                values[16] as Double,
                values[17] as Long?,
                values[18] as String?,
                values[19] as Long?,
                values[20] as Long?,
                values[21] as Long?,
                values[22] as String?,
                values[23] as Boolean?,
                values[24] as Long?,
                values[25] as Long?
            )
        }
    }
}
