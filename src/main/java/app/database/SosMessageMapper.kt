/*
 * Adapts mapSosMessage to a 33-argument row mapper. invoke rejects any other argument count, then
 * casts 18 of the positions and passes them in order.
 */
package app.database

import java.util.GregorianCalendar
import kotlin.jvm.functions.FunctionN
import app.sos.mapSosMessage

object SosMessageMapper : FunctionN<Any> {
    override val arity: Int
        get() = 33

    /**
     * Numeric positions go through Number, so either an Int or a Long converts; for example,
     * args[9] = 3L becomes 3. args[17] is cast directly, so a value of another type there throws
     * ClassCastException.
     */
    override fun invoke(vararg args: Any?): Any {
        if (args.size != 33) {
            throw IllegalArgumentException("Expected 33 arguments")
        }
        // Only the positions that mapSosMessage still takes are passed on.
        @Suppress("UNCHECKED_CAST")
        return mapSosMessage(
            (args[0] as Number).toLong(),
            args[1] as Boolean,
            args[2] as String?,
            args[3] as Boolean,
            args[4] as Boolean,
            args[7] as String,
            (args[9] as Number).toInt(),
            args[10] as GregorianCalendar,
            args[11] as GregorianCalendar,
            (args[12] as Number).toDouble(),
            (args[13] as Number).toDouble(),
            args[17] as Long?,
            args[19] as String,
            args[20] as Set<String>,
            args[25] as String,
            args[27] as String?,
            args[28] as String?,
            args[32] as Int?,
        )
    }
}
