/*
 * Builds a FullMessageEntity from 27 positional values given as one untyped vararg array, through
 * the FunctionN interface that Kotlin uses for functions with many parameters. Each array slot is
 * bound to a local and then cast to the type the entity constructor expects at that position. A
 * caller must supply values in exactly this order, already converted (dates as GregorianCalendar,
 * flags as Boolean), because no conversion happens here.
 */
package app.database

import java.util.GregorianCalendar
import kotlin.jvm.functions.FunctionN

internal object FullMessageCreator : FunctionN<FullMessageEntity> {
    /**
     * Reports how many arguments invoke accepts; it must stay equal to the count checked at the
     * start of invoke.
     */
    override val arity: Int
        get() = 27

    override fun invoke(vararg args: Any?): FullMessageEntity {
        // Checking first turns a short array into a clear error instead of an index exception, and
        // stops extra trailing values from being silently ignored.
        if (args.size != 27) throw IllegalArgumentException("Expected 27 arguments")
        val localId = args[0]
        val title = args[1]
        val eid = args[2]
        val geometry = args[3]
        val read = args[4]
        val archisved = args[5]
        val attachmentLocalId = args[6]
        val body = args[7]
        val imageCount = args[8]
        val length = args[9]
        val type = args[10]
        val senderId = args[11]
        val flags = args[12]
        val status = args[13]
        val creationDate = args[14]
        val sendDate = args[15]
        val latitude = args[16]
        val longitude = args[17]
        val threadId = args[18]
        val text = args[19]
        val readAt = args[20]
        val remoteId = args[21]
        val author = args[22]
        val eidBody = args[23]
        val localId_ = args[24]
        val docCount = args[25]
        val flagged = args[26]

        // Casts are checked at runtime: a nullable cast such as Long? lets null through, while a
        // null or wrongly typed value in a non-nullable slot such as localId throws.
        return FullMessageEntity(
            localId as Long,
            title as String,
            eid as String?,
            geometry as String,
            read as Boolean,
            archisved as Boolean,
            attachmentLocalId as Long?,
            body as Double?,
            imageCount as Long?,
            length as Long,
            type as Int,
            senderId as String,
            flags as Int,
            status as Int,
            creationDate as GregorianCalendar,
            sendDate as GregorianCalendar,
            latitude as Double,
            longitude as Double,
            threadId as Long?,
            text as String?,
            readAt as Long?,
            remoteId as Long?,
            author as Long?,
            eidBody as String?,
            localId_ as String?,
            docCount as String?,
            flagged as Boolean?,
        )
    }
}
