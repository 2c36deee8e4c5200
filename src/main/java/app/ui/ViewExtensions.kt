/*
 * Posts the action to run on the view's next animation frame after the delay.
 */
package app.ui

import android.view.View

fun View.postDelayedOnAnimation(
        action: Runnable,
        delayMillis: Long) {
    postOnAnimationDelayed(action, delayMillis)
}
