/*
 * Builds a ConversationRow from ten values, forwarding each one unchanged and in the same order to
 * its constructor; only the sixth value may be null.
 */
package app.database

import java.util.GregorianCalendar

@Suppress("UNCHECKED_CAST")
internal object ConversationFactory3 : (Long, Int, GregorianCalendar, Double, Double, String?, String, String, Boolean, Set<String>) -> ConversationRow {

	override fun invoke(
		p1: Long,
		p2: Int,
		sendDate: GregorianCalendar,
		p4: Double,
		p5: Double,
		p6: String?,
		eid: String,
		senderId: String,
		p9: Boolean,
		recipient: Set<String>,
	): ConversationRow {
		return ConversationRow(
			p1,
			p2,
			sendDate,
			p4,
			p5,
			p6,
			eid,
			senderId,
			p9,
			recipient,
		)
	}
}
