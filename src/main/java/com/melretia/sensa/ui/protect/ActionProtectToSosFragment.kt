/*
 * Navigation action to the SOS screen. It passes a conversation id that may be null under
 * "conversationEid"; a null id is stored as null.
 */
package com.melretia.sensa.ui.protect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.tma.R

public data class ActionProtectToSosFragment(
  public val conversationEid: String?,
) : NavDirections {
  public override fun getActionId(): Int = R.id.action_protect_to_sos_fragment

  public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("conversationEid", this.conversationEid)
      return result
    }
}
