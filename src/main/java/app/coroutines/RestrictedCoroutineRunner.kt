/*
 * Runs the same two-step state machine as CoroutineRunner, but it is built on g_2 with only the
 * completion and no context. The receiver also comes first in the constructor here.
 */
package app.coroutines

import app.resolve.tc_2
import kotlin.coroutines.Continuation
import yc.g_2

@Suppress("UNCHECKED_CAST")
public class RestrictedCoroutineRunner(
  public val receiver: Any?,
  completion: Continuation<*>?,
  public val block: Function2<*, *, *>?,
) : g_2(completion as Continuation<Any?>) {

  /**
   * Step counter for q. A third call, with label 2, hits the throwing branch.
   */
  public var label: Int = 0

  override fun q(result: Any?): Any? {
    return when (label) {
      0 -> {
        label = 1
        tc_2.O0(result)
        (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
      }
      1 -> {
        label = 2
        tc_2.O0(result)
        result
      }
      else -> throw IllegalStateException("This coroutine had already completed")
    }
  }
}
