/*
 * Returns, on each call, getReceiverAttachmentsById followed by getReceiversById from
 * database.impl.tables, joined with +.
 */
package app.database

@Suppress("UNCHECKED_CAST")
internal class ReceiverListProvider(private val database: MessageQueries) : () -> Any {

	override fun invoke(): Any {
		val tables = database.impl.tables
		return tables.getReceiverAttachmentsById + tables.getReceiversById
	}
}
