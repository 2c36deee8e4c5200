package com.melretia.sensa.ui.info

import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemSpecieBinding

/** A row of the species list. */
class SpecieViewHolder(val binding: ListItemSpecieBinding) : RecyclerView.ViewHolder(binding.root)
