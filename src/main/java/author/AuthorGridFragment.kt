/*
 * Shows the author menu as a grid of authors, using the authorId and list passed in arguments by
 * AuthorClickListener. onViewCreated logs a catalog screen-view event and picks 3 columns in
 * portrait or 6 in landscape. It then builds an AuthorGridAdapter, scrolls to the current author,
 * and wires listeners to the adapter and the close button. onConfigurationChanged repeats the
 * layout and adapter setup with the column count for the new orientation.
 */
package author

import app.author.AuthorGridAdapter
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.VipAuthorCatalogPage
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.AuthorCatalogOption
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.galmebex.news.api.model.AuthorList
import app.databinding.AuthorListBindingBase
import app.function.FunctionDispatcher as AuthorSelectListener
import ui.ParseStepHolder
import app.news.util.NewsGlobals

class AuthorGridFragment : Fragment() {
    lateinit var binding : AuthorListBindingBase
    var authorId = 0
    /**
     * Stays null until AuthorClickListener assigns it after committing the transaction that shows
     * this fragment.
     */
    var authorFragment: AuthorFragment? = null
    var authorList : ArrayList<AuthorList>? = null
    /**
     * Column count follows the orientation: 6 in landscape and 3 in portrait, matching
     * onViewCreated. The adapter is rebuilt from the same authorId and list. Other orientation
     * values leave the grid unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 判斷當前方向
        val currentOrientation = resources.configuration.orientation
        val newOrientation = newConfig.orientation
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE){
            if (authorList != null){
                val layoutManager = GridLayoutManager(requireContext(), 6)
                binding.authorListRecyclerView.layoutManager = layoutManager
                binding.authorListRecyclerView.adapter =
                    authorList?.let {
                        AuthorGridAdapter(
                            authorId,
                            requireContext(),
                            it
                        )
                    }
            }
        }
        else if (newOrientation == Configuration.ORIENTATION_PORTRAIT){
            if (authorList != null){
                val layoutManager = GridLayoutManager(requireContext(), 3)
                binding.authorListRecyclerView.layoutManager = layoutManager
                binding.authorListRecyclerView.adapter =
                    authorList?.let {
                        AuthorGridAdapter(
                            authorId,
                            requireContext(),
                            it
                        )
                    }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AuthorListBindingBase.inflate(inflater,container,false)
        binding.root.setOnTouchListener(TouchBlockListener())
        // The root is made focusable in touch mode so the requestFocus call that follows can give
        // it focus.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both values come from the Bundle built in AuthorClickListener. If arguments are missing,
        // authorId falls back to 0 and authorList stays null.
        authorId = arguments?.getInt("authorId", 0) ?: 0
        authorList = arguments?.getParcelableArrayList("authorList")

        context?.apply {
            AnalyticsTracker.trackBasicEvent(
                this,
                EventAction.screen_view,
                EventCategory.author_event,
                VipAuthorCatalogPage,
                AppSection.app_vip,
                AuthorCatalogOption
            )
        }
        // The entrance page is set even when the context is null and the event above was not
        // tracked.
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(VipAuthorCatalogPage)

        var currentIndex = 0
        val currentOrientation = resources.configuration.orientation
        // Portrait gets 3 columns and every other orientation gets 6, the same split as
        // onConfigurationChanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.authorListRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        } else {
            binding.authorListRecyclerView.layoutManager = GridLayoutManager(requireContext(), 6)
        }

        // 頭貼轉圖片RecyclerView proxy
        binding.authorListRecyclerView.adapter =
            authorList?.let {
                AuthorGridAdapter(
                    authorId,
                    requireContext(),
                    it
                )
            }
        // 透過 authorId 判斷選取到哪個索引 Item
        authorList?.forEach{
            // currentIndex is raised for every item, so it matches the adapter position. If
            // several items share authorId, the last one wins; for example, matches at positions 2
            // and 7 end scrolled to 7. With no match, the grid stays at the top.
            if (it.author_id==authorId){
                binding.authorListRecyclerView.scrollToPosition(currentIndex)
            }
            currentIndex++
        }
        // 設定點擊頭貼事件
        val adapter = binding.authorListRecyclerView.adapter as AuthorGridAdapter
        // Code 8 is used here with this fragment, while the strip in AuthorFragment uses code 7.
        // The listener is attached only in onViewCreated.
        adapter.listener = AuthorSelectListener(this, 8)

        // 作者選單畫面按鈕
        binding.close.setOnClickListener(ParseStepHolder(this, 12))
    }
}
