/*
 * Builds a RecipientRow by copying eight arguments to the fields of the same names. Its parameters
 * match the mapper that RecipientRowMapper takes, so it can be passed there.
 */
package app.database


internal object RecipientFactory : Function8<@ParameterName(name = "id")Long, @ParameterName(name = "eid")String, @ParameterName(name = "recipient")Set<String>, @ParameterName(name = "type")Int, @ParameterName(name = "opened")Boolean, @ParameterName(name = "registered")Boolean, @ParameterName(name = "isInitiatedByMe")Boolean, @ParameterName(name = "name")String, RecipientRow> {
  /**
   * No argument is checked or converted, so the recipient set and the three flags arrive exactly
   * as the caller supplied them.
   */
  override fun invoke(
    id: Long,
    eid: String,
    recipient: Set<String>,
    type: Int,
    opened: Boolean,
    registered: Boolean,
    isInitiatedByMe: Boolean,
    name: String,
  ): RecipientRow = RecipientRow(
      id = id,
      eid = eid,
      recipient = recipient,
      type = type,
      opened = opened,
      registered = registered,
      isInitiatedByMe = isInitiatedByMe,
      name = name,
    )
}
