package com.melretia.sensa.ui.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.melretia.sensa.tma.R

/** The profile tab's navigation actions: those that profile.ProfileNavListener and ProfileDebugListener take. */
object NavFlow {
    fun qrTokenFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_action_profile_to_qrcode_fragment)

    fun settingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_action_profile_to_setting_fragment)

    fun debugFragment(page: DebugPage): NavDirections = ActionOnlyNavDirections(page.actionId)
}

/** The profile's debug pages, each with the action that opens it. */
enum class DebugPage(val actionId: Int) {
    DebugSatConnect(R.id.action_action_profile_to_rockstar_fragment),
    DebugMessageConversation(R.id.action_action_profile_to_messageDebug_fragment),
    DebugTrackerDetail(R.id.action_action_profile_to_trackerDebug_fragment),
}
