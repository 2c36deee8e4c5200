/*
 * Builds a model.Record from twelve column values, passing each argument on unchanged and in the
 * same order, so it can serve as the transform that ConversationRowMapper applies to every row it
 * reads.
 */
package app.database

import kotlin.jvm.functions.Function12

object ConversationFactory : Function12<Long, Int, Int, String, String, Boolean, Long?, Long?,
    String?, String?, String?, Boolean?, model.Record> {
  override fun invoke(
    localId: Long,
    eid: Int,
    recipient: Int,
    name: String,
    description: String,
    opened: Boolean,
    registered: Long?,
    isInitiatedByMe: Long?,
    info: String?,
    details: String?,
    note: String?,
    enabled: Boolean?,
  ): model.Record = model.Record(
    localId,
    eid,
    recipient,
    name,
    description,
    opened,
    registered,
    isInitiatedByMe,
    info,
    details,
    note,
    enabled,
  )
}
