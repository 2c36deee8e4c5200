/*
 * Holds a ChatObservationBinding whose root must be a LinearLayout, or construction throws
 * ClassCastException.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.databinding.ChatObservationBinding

class ChatItemViewHolder(val binding: ChatObservationBinding): RecyclerView.ViewHolder(binding.root as LinearLayout)
