/*
 * A RecyclerView adapter shows one row per species, with its name and, when an icon URL exists, an
 * image loaded by Glide. onCreateViewHolder inflates the row layout, finds its two child views by
 * hand and wraps them in a binding. onBindViewHolder fills that binding and sets a click listener
 * that passes the row's species to clickListener.
 */
package com.melretia.sensa.ui.info

import extensions.ScreenHelpers
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemSpecieBinding
import app.trip.model.SpecieWithIcon
import com.bumptech.glide.Glide
import com.melretia.sensa.tma.R

class SpecieListAdapter(
    specieList: ArrayList<SpecieWithIcon>,
    // Function1<SpecieWithIcon, Unit>
    val clickListener: (SpecieWithIcon) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var specieList: List<SpecieWithIcon> = specieList

    override fun getItemCount(): Int = specieList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_specie, parent, false)
        // missingId records which lookup is in progress, so the exception names the first absent
        // view. For example, if the picture is found but the title is not, the message names
        // tvItemTitle.
        var missingId = R.id.ivItemPicture
        val ivItemPicture = ScreenHelpers.findChildView(view, R.id.ivItemPicture) as ImageView?
        if (ivItemPicture != null) {
            missingId = R.id.tvItemTitle
            val tvItemTitle = ScreenHelpers.findChildView(view, R.id.tvItemTitle) as TextView?
            if (tvItemTitle != null) {
                return SpecieViewHolder(
                    ListItemSpecieBinding(view as LinearLayout, ivItemPicture, tvItemTitle, 4)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns SpecieViewHolder.
        val specieHolder = holder as SpecieViewHolder
        val specie = specieList[position]

        specieHolder.binding.apply {
            val tvItemTitle = titleView
            val ivItemPicture = pictureView
            tvItemTitle.text = specie.specie.name
            // When either the icon or its URL is null, no image load is started for the row.
            specie.icon?.url?.let { url ->
                Glide.with(tvItemTitle.context)
                    .load(url)
                    .into(ivItemPicture)
            }
        }

        // Each bind replaces the row's listener, so a recycled row reports the species it was last
        // bound to.
        holder.itemView.setOnClickListener {
            clickListener(specie)
        }
    }
}
