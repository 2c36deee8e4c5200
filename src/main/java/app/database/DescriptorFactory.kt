/*
 * Builds a DescriptorRow by passing each of twelve arguments unchanged to the field of the same
 * name. Its signature matches the mapper that DescriptorRowMapper takes, so it can be passed
 * there.
 */
package app.database


/**
 * The last type argument is the result type. inSandbox is a required Boolean, while inSandbox_ is
 * a separate nullable one.
 */
internal object DescriptorFactory : Function12<@ParameterName(name = "contracted")Long, @ParameterName(name = "status")Int, @ParameterName(name = "deviations")Int, @ParameterName(name = "name")String, @ParameterName(name = "description")String, @ParameterName(name = "inSandbox")Boolean, @ParameterName(name = "journeyScheduled")Long?, @ParameterName(name = "journeyCompleted")Long?, @ParameterName(name = "pickupStreet")String?, @ParameterName(name = "pickupTown")String?, @ParameterName(name = "pickupCountry")String?, @ParameterName(name = "inSandbox_")Boolean?, DescriptorRow> {
  /**
   * Nothing is checked or converted here, so nulls in the six nullable arguments pass straight
   * through.
   */
  override fun invoke(
    contracted: Long,
    status: Int,
    deviations: Int,
    name: String,
    description: String,
    inSandbox: Boolean,
    journeyScheduled: Long?,
    journeyCompleted: Long?,
    pickupStreet: String?,
    pickupTown: String?,
    pickupCountry: String?,
    inSandbox_: Boolean?,
  ): DescriptorRow = DescriptorRow(
      contracted = contracted,
      status = status,
      deviations = deviations,
      name = name,
      description = description,
      inSandbox = inSandbox,
      journeyScheduled = journeyScheduled,
      journeyCompleted = journeyCompleted,
      pickupStreet = pickupStreet,
      pickupTown = pickupTown,
      pickupCountry = pickupCountry,
      inSandbox_ = inSandbox_,
    )
}
