/*
 * Singleton "protected_static" level with a true flag. It has no override of a, so a1_2's own
 * version applies.
 */
package app.visibility

import td.a1_2
import td.z0_2

public object ProtectedStaticVisibility : a1_2("protected_static", true) {
  override fun b(): String = "protected/*protected static*/"
  override fun c(): a1_2 = z0_2.g_2
}
