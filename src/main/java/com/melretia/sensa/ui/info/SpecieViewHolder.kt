package com.melretia.sensa.ui.info

import androidx.recyclerview.widget.RecyclerView
import app.binding.QrCodeBinding

/** A row of the species list. */
class SpecieViewHolder(val binding: QrCodeBinding) : RecyclerView.ViewHolder(binding.root)
