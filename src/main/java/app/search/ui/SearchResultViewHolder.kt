package app.search.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchResultItemBinding

/** One search result row; the adapter sets the binding right after creating it. */
class SearchResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: SearchResultItemBinding
}
