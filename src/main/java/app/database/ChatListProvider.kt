/*
 * Returns, on each call, one combined collection built from owner.impl's tables and chatTables by
 * chaining + from right to left.
 */
package app.database

@Suppress("UNCHECKED_CAST")
internal class ChatListProvider(private val owner: DatabaseOwner) : () -> Any {

	override fun invoke(): Any {
		// Each list is prepended to the result built so far.
		return owner.impl.run {
			// The innermost sum joins getSelectById and chatTables.getChatById, and getSelectAll,
			// as the leftmost term, comes first in the result.
			tables.getSelectAll + (tables.getSelectVoteResultById + (tables.getSelectVoteAltById +
				(tables.getUserMessageClassById + (tables.getAttachmentsByMessageIds + (tables.getSmsGroupIdById +
				(tables.getContactIdById + (tables.getSelectAdminsById + (tables.getSelectById + chatTables.getChatById))))))))
		}
	}
}
