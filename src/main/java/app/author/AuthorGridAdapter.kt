/*
 * Shows authors in a grid, each with a round avatar, and marks the author whose id equals authorId
 * by showing that cell's divider. Rows are read from an AsyncListDiffer seeded with the
 * constructor's list, and each cell gets an ItemClickListener tied to its position.
 */
package app.author

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.click.ItemClickListener
import app.databinding.AuthorListItemBinding
import app.velleno.DiffCallback
import com.bumptech.glide.Glide
import com.galmebex.news.R
import com.galmebex.news.api.model.AuthorList

class AuthorGridAdapter(val authorId: Int, val context: Context?, list: MutableList<AuthorList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: ((AuthorList, Int) -> Any?)? = null

    val differ: AsyncListDiffer<AuthorList> = AsyncListDiffer(this, DiffCallback(3))

    init{
        differ.submitList(list)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binder: AuthorListItemBinding = DataBindingUtil.inflate(inflater, R.layout.author_grid_item, parent, false)
        val rowView = binder.root
        // The holder created here is the package-level app.author.ContentHolder, the same type
        // onBindViewHolder casts to, so the two must change together.
        val holder = app.author.ContentHolder(rowView)
        holder.content = binder
        return holder
    }

    class ContentHolder(
            rowView: View?) : RecyclerView.ViewHolder(rowView!!) {
        lateinit var content: AuthorListItemBinding
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contentHolder = holder as app.author.ContentHolder
        val binder = contentHolder.content
        try {

            binder.setAuthor(differ.currentList[position])
            val divider = binder.divider
            val myIcon = binder.avatarImage
            val author = binder.author
            if (author != null) {
                author.author_pic?.let {
                    Glide.with(myIcon)
                        .load(it).circleCrop().also {
                            it.into(myIcon)
                        }
                } ?: run {
                    Glide.with(myIcon).clear(myIcon)
                    myIcon.setImageDrawable(null)
                }
            }
            val grid = binder.authorLayout
            grid.setOnClickListener(ItemClickListener(this, contentHolder, position, 4))

            val currentAuthor = binder.author
            // Both branches set visibility because cells are recycled. The divider shows only for
            // the author matching authorId, and a null author hides it.
            if (currentAuthor != null && currentAuthor.author_id == authorId) {
                divider.visibility = View.VISIBLE
            }
            else divider.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
