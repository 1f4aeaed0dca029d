package listener

import androidx.fragment.app.Fragment
import app.author.AuthorListAdapter
import author.AuthorFragment
import author.AuthorGridFragment
import com.galmebex.news.api.model.AuthorList

/**
 * A tap on an author. Kind 7: the author strip of AuthorFragment (that author is loaded into the
 * page and highlighted in the strip); kind 8: the author menu (AuthorGridFragment), which closes
 * and shows that author on the page below it.
 */
class AuthorSelectListener(private val fragment: Fragment, private val kind: Int) : (AuthorList, Int) -> Unit {

    override fun invoke(author: AuthorList, position: Int) {
        when (kind) {
            7 -> {
                val page = fragment as AuthorFragment
                (page.binding.authorRecyclerView.adapter as? AuthorListAdapter)?.let {
                    it.selectedPosition = position
                    it.notifyDataSetChanged()
                }
                page.authorId = author.author_id
                page.needsScroll = true
                page.viewModel.loadAuthor(author.author_id)
            }
            else -> {
                val grid = fragment as AuthorGridFragment
                // The page below keeps this id when its view is created again.
                grid.authorFragment?.apply {
                    authorId = author.author_id
                    loading = true
                    needsScroll = true
                }
                grid.parentFragmentManager.popBackStack()
            }
        }
    }
}
