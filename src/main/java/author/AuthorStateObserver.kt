/*
 * Reacts to AuthorFragment's three LiveData streams, selected by the action code. Code 0 handles
 * the loading flag, 1 handles author details with their articles, and any other value handles the
 * author menu list. Each branch casts value to the type it expects and writes the results into the
 * fragment's binding and fields, which AuthorFragment and AuthorClickListener read later. Error
 * and loading results change nothing on screen.
 */
package author

import app.author.AuthorAdapter
import app.author.AuthorListAdapter
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.Callback2
import com.bumptech.glide.Glide
import com.galmebex.news.api.model.Author
import com.galmebex.news.api.model.AuthorList
import app.function.FunctionDispatcher as AuthorSelectListener
import app.network.ApiError
import app.network.ApiLoading
import app.network.ApiResult
import app.network.ApiSuccess
import app.context.ParseStep
import app.push.IamTaskRunner

class AuthorStateObserver(val fragment: AuthorFragment, val action : Int) : Callback2 {

    override fun invoke(value: Any): Any {
        // 透過 action 辨別是哪個 livedata 有變動值，而做出相對事件的動作
        when(action){
            // 收到 true 時顯示作者選單按鈕並重設 loading
            0 -> {
                // Only true has an effect: the menu button becomes visible and loading is cleared.
                // False leaves both unchanged. A value that is not a Boolean throws
                // ClassCastException here.
                if (value as Boolean) {
                    fragment.apply {
                        binding.closeButton.visibility = View.VISIBLE
                        loading = false
                    }
                }
            }
            // 取得作者欄位資訊
            1 -> {
                fragment.apply {
                    when (val result = value as ApiResult<*>) {
                        is ApiSuccess<*> -> {
                            // A null list is skipped. An empty list makes author[0] throw; the
                            // outer catch prints the trace, and nothing on the screen is set.
                            val author = result.data as List<Author>?
                            if (author != null) {
                                try {
                                    binding.author = author[0]
                                    // The analytics event and entrance page use the first author's
                                    // id and name.
                                    setAuthorEvent(author[0].author_id,author[0].author_name)
                                    binding.authorLayout?.visibility = View.VISIBLE
                                    Glide.with(binding.authorImage)
                                        .load(author[0].author_pic)
                                        .circleCrop()
                                        .into(binding.authorImage)
                                    try {
                                        // Stored in the fragment so onConfigurationChanged can
                                        // rebuild the article list from it on rotation.
                                        articles = author[0].articles?.time
                                        // The list is built only for the first result. Later
                                        // results, such as one arriving after rotation already set
                                        // an adapter, skip rebuilding and can only scroll.
                                        if (binding.gridRecyclerView.adapter == null){
                                            val currentOrientation = resources.configuration.orientation
                                            // Portrait gets a single vertical list and any other
                                            // orientation a two-column grid, matching
                                            // AuthorFragment.onConfigurationChanged.
                                            val layoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                                // 使用 LinearLayoutManager
                                                LinearLayoutManager(requireContext())
                                            } else {
                                                // 使用 GridLayoutManager
                                                GridLayoutManager(requireContext(),2)
                                            }
                                            binding.gridRecyclerView.layoutManager = layoutManager
                                            binding.gridRecyclerView.adapter = context?.let {
                                                AuthorAdapter(
                                                    author[0].articles.time,
                                                    author[0].author_name!!,
                                                    author[0].author_id,
                                                    it
                                                )
                                            }
                                            val Adapter = binding.gridRecyclerView.adapter as AuthorListAdapter
                                            Adapter.listener = ParseStep(4)
                                        }
                                        else{
                                            // The nested scroll view scrolls by minus its current
                                            // offsets, which brings it back to 0,0; from scrollY
                                            // 600, for example, it scrolls by -600. After 1000 ms
                                            // it runs IamTaskRunner with code 10, this fragment
                                            // and the author list.
                                            if (needsScroll){
                                                val paddingBottom = binding.nestedScrollView
                                                paddingBottom.smoothScrollBy(0-paddingBottom.scrollX,0-paddingBottom.scrollY)
                                                binding.nestedScrollView.postDelayed(
                                                    IamTaskRunner(10,fragment,author),1000)
                                            }
                                        }
                                    }catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        is ApiError<*> -> {
                            val body = result.message
                        }
                        is ApiLoading<*> -> {
                        }
                    }
                }
            }
            // 取得作者選單欄位資訊
            else -> {
                fragment.apply {
                    when (val result = value as ApiResult<*>) {
                        is ApiSuccess<*> -> {
                            // Counts positions in the list so the loop below can find the index of
                            // the current author.
                            var currentIndex = 0
                            val author = result.data as List<AuthorList>?
                            if (author != null) {
                                try {
                                    // Kept on the fragment so AuthorClickListener can pass the
                                    // same list to the menu.
                                    authorList = author
                                    // The authors are laid out as a horizontal, non-reversed
                                    // strip.
                                    val layoutManager = LinearLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
                                    binding.authorRecyclerView.layoutManager = layoutManager
                                    // 頭貼轉圖片RecyclerView proxy
                                    binding.authorRecyclerView.adapter =
                                        AuthorListAdapter(
                                            requireContext(),
                                            author
                                        )
                                    // 透過 authorId 判斷選取到哪個索引 Item
                                    author.forEach{
                                        // For the item whose id equals the fragment's authorId,
                                        // the strip scrolls there and the adapter's
                                        // selectedPosition becomes that index. Note that
                                        // notifyDataSetChanged runs before selectedPosition is
                                        // assigned. With no match, selectedPosition is never set.
                                        if (it.author_id==authorId){
                                            binding.authorRecyclerView.scrollToPosition(currentIndex)
                                            val adapter = binding.authorRecyclerView.adapter as AuthorListAdapter
                                            adapter.notifyDataSetChanged()
                                            adapter.selectedPosition = currentIndex
                                        }
                                        currentIndex++
                                    }
                                    // 設定點擊頭貼事件
                                    val adapter = binding.authorRecyclerView.adapter as AuthorListAdapter
                                    // This strip uses code 7 with the fragment, while the grid
                                    // menu uses code 8.
                                    adapter.listener = AuthorSelectListener(fragment, 7)
                                }catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        is ApiError<*> -> {
                            val body = result.message
                        }
                        is ApiLoading<*> -> {
                        }
                    }
                }
            }
        }
        // Every branch ends here, so invoke returns Unit whatever the action or value.
        return Unit
    }
}
