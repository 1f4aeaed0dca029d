/*
 * Handles the two buttons on the author screen. The action code given at construction picks the
 * behaviour: 0 opens the author menu as an AuthorGridFragment, and any other value pops the back
 * stack.
 */
package author

import android.os.Bundle
import android.view.View
import com.galmebex.news.R
import java.util.ArrayList

class AuthorClickListener(val fragment : AuthorFragment, val action : Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // 透過 action 辨別要執行展開作者選單或返回上一頁的動作
        when(action){
            // 展開作者選單
            0 -> {
                // Inside this apply block, binding, authorList, authorId and this all resolve
                // against the AuthorFragment. The same applies to requireActivity().
                fragment.apply {

                    binding.apply {
                        lineView.visibility = View.VISIBLE
                    }
                    // If authorList is still null because the menu data has not arrived, only the
                    // line view is shown and no menu opens.
                    authorList?.let { list ->
                        // 開啟作者選單頁面並傳入目前作者與作者列表
                        val bundle = Bundle().apply {
                            putInt("authorId", authorId)
                            // The list is copied into a java.util.ArrayList because
                            // putParcelableArrayList takes that type.
                            putParcelableArrayList("authorList", ArrayList(list))
                        }
                        val gridFragment = AuthorGridFragment().apply {
                            arguments = bundle
                        }
                        requireActivity().supportFragmentManager.beginTransaction().run {
                            replace(R.id.author_frame, gridFragment)
                            addToBackStack(null)
                            commit()
                        }
                        // This is assigned after commit(). Until then, the grid fragment's
                        // authorFragment stays null.
                        gridFragment.authorFragment = this
                    }
                }
            }
            // 返回上一頁
            else -> {
                // Pops the most recent back stack entry. When the menu was opened above with
                // addToBackStack, this returns from it.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }

    }
}
