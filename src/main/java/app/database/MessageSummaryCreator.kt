/*
 * Exposes MessageSummary's constructor as a 10-parameter function value whose shape matches the
 * summaryMapper parameter of ReceiptRowMapper and ReceiptSummaryRowMapper, so it can be passed
 * straight to them.
 */
package app.database

import java.util.GregorianCalendar

internal object MessageSummaryCreator : (
    Long, Int, GregorianCalendar, Double, Double, String, String, String?, Boolean, Set<String>
) -> MessageSummary {
    override fun invoke(
        stringId: Long,
        type: Int,
        sendDate: GregorianCalendar,
        latBase: Double,
        lonBase: Double,
        eid: String,
        senderId: String,
        summary: String?,
        attachmentsFlag: Boolean,
        recipient: Set<String>,
    ) = MessageSummary(
        stringId,
        type,
        sendDate,
        latBase,
        lonBase,
        eid,
        senderId,
        summary,
        attachmentsFlag,
        recipient,
    )
}
