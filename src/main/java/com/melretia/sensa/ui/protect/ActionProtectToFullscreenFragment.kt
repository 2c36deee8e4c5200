/*
 * Navigation action to the fullscreen screen. It passes a title, a description and an array of
 * picture paths as bundle arguments. Because one property is an array, the data class overrides
 * equals and hashCode by hand.
 */
package com.melretia.sensa.ui.protect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.tma.R

public data class ActionProtectToFullscreenFragment(
  public val title: String,
  public val description: String,
  public val picturesPath: Array<String>,
) : NavDirections {
  public override fun getActionId(): Int = R.id.action_protect_to_fullscreen_fragment

  public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("description", this.description)
      result.putStringArray("picturesPath", this.picturesPath)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionProtectToFullscreenFragment) return false
    if (this.title != other.title) return false
    if (this.description != other.description) return false
    // The arrays are compared by reference
    if (this.picturesPath != other.picturesPath) return false
    return true
  }

  /**
   * The fields are combined with the multiplier 31. Arrays.hashCode hashes the array's elements,
   * not its reference.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + java.util.Arrays.hashCode(picturesPath)
    return result
  }
}
