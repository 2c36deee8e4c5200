package com.melretia.sensa.tma.databinding

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Binding of fragment_conversation_list, built by ConversationListFragment from the views it looked
 * up. The leading number is the caller's layout variant and is not kept.
 */
class FragmentConversationListBinding(
    @Suppress("UNUSED_PARAMETER") variant: Int,
    val rvConversations: RecyclerView,
    val root: FrameLayout
)
