/*
 * Shows a list of authors with round avatars and dims every row except the one at
 * selectedPosition. Rows come from an AsyncListDiffer seeded with the constructor's list, and each
 * row gets an ItemClickListener carrying its position and holder.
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
import app.databinding.AuthorItemBinding
import app.velleno.DiffCallback
import app.function.FunctionDispatcher as CoroutineBlock
import com.bumptech.glide.Glide
import com.galmebex.news.R
import com.galmebex.news.api.model.AuthorList

class AuthorListAdapter(val context: Context?, list: List<AuthorList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the row drawn at full opacity. Alpha is set only in onBindViewHolder, so a change
     * shows only after the affected rows are rebound.
     */
    var selectedPosition = 0
    var listener: ((AuthorList, Int) -> Any?)? = null
    val differ : AsyncListDiffer<AuthorList> = AsyncListDiffer(this, DiffCallback(4))
    init{
        differ.submitList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binder: AuthorItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_author_item, parent, false)
        val rowView = binder.root
        // Creates the package-level app.author.BinderHolder, the type onBindViewHolder casts to,
        // so the two must stay the same.
        val holder = app.author.BinderHolder(rowView)
        holder.binder = binder
        return holder
    }

    class BinderHolder(
            rowView: View?) : RecyclerView.ViewHolder(rowView!!) {
        lateinit var binder: AuthorItemBinding
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binderHolder = holder as app.author.BinderHolder
        val binder = binderHolder.binder
        try {
            binder.setAuthor(differ.currentList[position])
            val layout = binder.authorLayout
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
            layout.setOnClickListener(ItemClickListener(this, position, binderHolder, 5))

            // set alpha on selected item and unselected
            layout.alpha = if (position == selectedPosition) 1f else 0.5f

        } catch (e: Exception) {
            // A failed bind is only logged, leaving the row with whatever it showed before.
            e.printStackTrace()
        }
    }
}
