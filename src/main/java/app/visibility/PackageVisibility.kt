/*
 * Singleton "package" level on a1_2, created with a false flag.
 */
package app.visibility

import td.a1_2
import td.z0_2

public object PackageVisibility : a1_2("package", false) {
  override fun b(): String = "public/*package*/"
  override fun c(): a1_2 = z0_2.g_2
  /**
   * The object itself gives 0, z0_2.e_2 or z0_2.f give 1, and any other level gives -1.
   */
  override fun a(visibility: a1_2): Int? {
    return when {
      this === visibility -> 0
      visibility === z0_2.e_2 || visibility === z0_2.f -> 1
      else -> -1
    }
  }
}
