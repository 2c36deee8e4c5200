/*
 * Navigation action to the chat observation screen. It carries one conversation id as a Long
 * argument under the key "conversationId".
 */
package com.melretia.sensa.ui.protect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.tma.R

public data class ActionProtectToChatObservationFragment(
  public val conversationId: Long,
) : NavDirections {
  public override fun getActionId(): Int = R.id.action_protect_to_chat_observation_fragment

  public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("conversationId", this.conversationId)
      return result
    }
}
