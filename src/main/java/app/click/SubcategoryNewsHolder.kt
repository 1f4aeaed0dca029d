package app.click

import androidx.recyclerview.widget.RecyclerView
import app.databinding.VipNytSubcategoryNewsItemBinding

/** A sub category row of the New York Times list (MultiTypeNewsAdapter mode 0). */
class SubcategoryNewsHolder(@JvmField val binding: VipNytSubcategoryNewsItemBinding) : RecyclerView.ViewHolder(binding.root)
