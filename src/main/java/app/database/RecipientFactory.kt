package app.database


/**
 * Copies each argument unchanged into a RecipientRow. Its parameters match RecipientRowMapper's
 * mapper, including the already decoded recipient set.
 */
internal object RecipientFactory : Function8<@ParameterName(name = "tagged")Long, @ParameterName(name = "eid")String, @ParameterName(name = "recipient")Set<String>, @ParameterName(name = "response")Int, @ParameterName(name = "`super`")Boolean, @ParameterName(name = "negative")Boolean, @ParameterName(name = "positive")Boolean, @ParameterName(name = "name")String, RecipientRow> {
  override fun invoke(
    tagged: Long,
    eid: String,
    recipient: Set<String>,
    response: Int,
    `super`: Boolean,
    negative: Boolean,
    positive: Boolean,
    name: String,
  ): RecipientRow = RecipientRow(
      tagged = tagged,
      eid = eid,
      recipient = recipient,
      response = response,
      `super` = `super`,
      negative = negative,
      positive = positive,
      name = name,
    )
}
