package app.category

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleListItemBinding

/** A sub category row of the VIP home list; ClickListener's default kind dims its title when opened. */
class CategoryHolder(@JvmField val binding: ArticleListItemBinding) : RecyclerView.ViewHolder(binding.root)
