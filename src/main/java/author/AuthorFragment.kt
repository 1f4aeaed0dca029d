/*
 * Shows one author's profile and article list, driven by an AuthorRepository view model.
 * onViewCreated reads authorId from the arguments and registers AuthorStateObserver callbacks with
 * codes 0, 1 and 2 on three LiveData streams. It then asks the repository to load that author. The
 * observers write binding data, articles and authorList back into this fragment, and
 * AuthorClickListener later reads authorList and authorId to open the menu. onConfigurationChanged
 * rebuilds the article list with a layout that fits the new orientation.
 */
package author

import app.author.AuthorAdapter
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.AuthorList2
import app.analytics.AuthorListData
import app.analytics.EventAction
import app.analytics.EventCategory
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmebex.news.api.model.ArticleDetails
import com.galmebex.news.api.model.AuthorList
import app.databinding.AuthorBinding
import app.velleno.AppViewModelFactory
import app.network.ObserverAdapter
import app.news.util.NewsGlobals
import app.author2.AuthorRepository

class AuthorFragment : Fragment() {
    lateinit var binding: AuthorBinding
    lateinit var viewModel: AuthorRepository
    /**
     * Holds the id of the author being shown, with 0 when no argument is given. The menu observer
     * compares each list item's author_id with it to choose the selected item.
     */
    var authorId =  0
    /**
     * Read by the articles observer. When the adapter already exists and this is true, the scroll
     * view returns to the top and a delayed task is posted.
     */
    var needsScroll = false
    /**
     * While this is true, onViewCreated keeps the current authorId instead of reading it again
     * from the arguments. The loading observer sets it back to false when loading reports true.
     */
    var loading = false
    /**
     * Filled by the observer from the first author's articles. Rotation rebuilds the list only
     * when this is non-null.
     */
    var articles: List<ArticleDetails>? = null
    var authorList: List<AuthorList>? = null
    /**
     * Tracks a screen-view event for this author and stores the author's page URL as the global
     * entrance page. Without a context the event is skipped, but entrancePage is still set.
     */
    fun setAuthorEvent(authorId:Int,authorName:String){
        context?.apply {
            AnalyticsTracker.trackBasicEvent(
                this, EventAction.screen_view, EventCategory.author_event,
                AuthorList2(authorName),
                AppSection.app_vip,AuthorListData(authorId,authorName))
        }
        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(AuthorList2(authorName))
    }

    /**
     * On each rotation, both the layout manager and the adapter are replaced. Landscape gets a
     * two-column grid and portrait a single vertical list, built from the author name and id held
     * in binding. Any other orientation value changes nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 判斷當前方向
        val currentOrientation = resources.configuration.orientation
        val newOrientation = newConfig.orientation
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE){
            if (articles != null){
                val layoutManager = GridLayoutManager(requireContext(),2)
                binding.gridRecyclerView.layoutManager = layoutManager
                binding.gridRecyclerView.adapter = context?.let {
                    AuthorAdapter(
                        articles!!,
                        binding.author!!.author_name!!,
                        binding.author!!.author_id,
                        it
                    )
                }
            }
        }
        else if (newOrientation == Configuration.ORIENTATION_PORTRAIT){
            if (articles != null){
                val layoutManager = LinearLayoutManager(requireContext())
                binding.gridRecyclerView.layoutManager = layoutManager
                binding.gridRecyclerView.adapter = context?.let {
                    AuthorAdapter(
                        articles!!,
                        binding.author!!.author_name!!,
                        binding.author!!.author_id,
                        it
                    )
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AuthorBinding.inflate(inflater,container,false)
        binding.root.setOnTouchListener(TouchBlockListener())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化 ViewModel
        viewModel = ViewModelProvider(this,AppViewModelFactory(2)).get(AuthorRepository::class.java)
        // While loading is true, this is skipped, so the author already chosen in the fragment is
        // kept. Missing arguments give 0.
        if (!loading)
            authorId = arguments?.getInt("authorId", 0) ?: 0
        // 觀察作者欄位資料是否有變動 -> 並且使用 Databinding 展示在作者欄位 UI 上
        viewModel.articlesLiveData.observe(viewLifecycleOwner, ObserverAdapter(AuthorStateObserver(this,1), 5))
        viewModel.authorLiveData.observe(viewLifecycleOwner, ObserverAdapter(AuthorStateObserver(this,2), 5))
        // 載入資料至 ViewModel -> 透過 loadAuthor 載入作者欄位資料
        viewModel.loadAuthor(authorId)
        // 觀察載入狀態
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ObserverAdapter(AuthorStateObserver(this,0), 5))
        // 作者選單按鈕(展開作者選單)
        binding.closeButton.setOnClickListener(AuthorClickListener(this,0))
        // 返回按鈕(返回上一頁)
        binding.backButton.setOnClickListener(AuthorClickListener(this,1))
    }
}
