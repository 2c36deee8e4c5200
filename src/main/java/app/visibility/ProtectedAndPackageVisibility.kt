/*
 * Singleton "protected_and_package" level, created with a true flag and printed as protected.
 */
package app.visibility

import td.a1_2
import td.z0_2

public object ProtectedAndPackageVisibility : a1_2("protected_and_package", true) {
  override fun b(): String = "protected/*protected and package*/"
  override fun c(): a1_2 = z0_2.g_2
  /**
   * An equal level gives 0, z0_2.b gives null, z0_2.e_2 or z0_2.f give 1, and everything else
   * gives -1.
   */
  override fun a(visibility: a1_2): Int? {
    return when {
      this == visibility -> 0
      visibility === z0_2.b -> null
      visibility === z0_2.e_2 || visibility === z0_2.f -> 1
      else -> -1
    }
  }
}
