/*
 * View holder wrapping an inflated SosBinding layout.
 */
package app.sos

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.databinding.SosBinding

class SosAlertViewHolder(val binding: SosBinding) : RecyclerView.ViewHolder(binding.root)
