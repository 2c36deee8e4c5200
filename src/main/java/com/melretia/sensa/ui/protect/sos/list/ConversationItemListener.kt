/*
 * Opens the SOS chat of a tapped conversation by its eid; the fragment must be hosted by
 * MainActivity, whose navController makes the move.
 */
package com.melretia.sensa.ui.protect.sos.list

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ActionProtectToSosFragment
import app.database.ConversationEntity

/** Opens the SOS chat of the conversation tapped. */
class ConversationItemListener(private val fragment: ConversationListFragment) : (ConversationEntity) -> Unit {
    override fun invoke(conversation: ConversationEntity) {
        (fragment.requireActivity() as MainActivity).navController.navigate(ActionProtectToSosFragment(conversation.eid))
    }
}
