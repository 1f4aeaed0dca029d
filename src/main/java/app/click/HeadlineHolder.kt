package app.click

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleListItemBinding

/** A headline row of the VIP home list; ClickListener kind 2 dims its title when opened. */
class HeadlineHolder(@JvmField val binding: ArticleListItemBinding) : RecyclerView.ViewHolder(binding.root)
