package com.melretia.sensa.tma.databinding

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Binding of fragment_conversation_list, built by ConversationListFragment from the views it looked
 * up.
 */
class FragmentConversationListBinding(
    val rvConversations: RecyclerView,
    val root: FrameLayout
)
