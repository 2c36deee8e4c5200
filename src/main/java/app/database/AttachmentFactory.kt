/*
 * Builds an AttachmentRow from seven values, passing each one unchanged and in the same order to
 * its constructor.
 */
package app.database


@Suppress("UNCHECKED_CAST")
internal object AttachmentFactory : (Long, Long, String, Boolean, String, Int, String) -> AttachmentRow {

	override fun invoke(
		p1: Long,
		p2: Long,
		senderId: String,
		p4: Boolean,
		absolutePath: String,
		p6: Int,
		eid: String,
	): AttachmentRow {
		return AttachmentRow(
			p1,
			p2,
			senderId,
			p4,
			absolutePath,
			p6,
			eid,
		)
	}
}
