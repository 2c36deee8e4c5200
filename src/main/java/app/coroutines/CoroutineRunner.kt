/*
 * Runs a two-argument suspend block against a stored receiver as a small state machine. The first
 * call to q starts the block with this runner as its continuation, the second returns the resumed
 * result, and any later call throws.
 */
package app.coroutines

import app.resolve.tc_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import yc.c

@Suppress("UNCHECKED_CAST")
public class CoroutineRunner(
  completion: Continuation<*>?,
  context: CoroutineContext,
  public val block: Function2<*, *, *>?,
  public val receiver: Any?,
) : c(completion as Continuation<Any?>, context) {

  /**
   * 0 before the block starts, 1 once it has been started, 2 after the result has been returned.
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
