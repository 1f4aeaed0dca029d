package com.galmebex.news.vip.search

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.d_2
import com.galmebex.news.R
import app.analytics.AnalyticsTracker
import app.databinding.SearchContainerBinding
import app.main.listeners.BaseActivity
import app.scroll.BackPressedCallback
import app.search.ui.SearchPagerFragment
import app.news.util.NewsGlobals
import java.net.URLDecoder

class Search2Activity : BaseActivity() {
    var searchFragmentManager: FragmentManager? = null
    var requestManager: d_2? = null

    /**
     * Does nothing unless the container holds a SearchPagerFragment, or before showSearchFragment
     * has set the manager.
     */
    fun finishWithSearchResult() {
        val searchPagerFragment = searchFragmentManager?.findFragmentById(R.id.search_container)
        if (searchPagerFragment is SearchPagerFragment) {
            // The entrance page is recorded before finish() so it is already set when the next
            // screen reads it.
            // Before the pager has named a search page there is no page to record.
            requestManager?.let { NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(it) }
            finish()
        }
    }

    fun showSearchFragment(udnType: Int?, vipType: Int?, contentUdnTag: String?, contentUdnType: Int?, contentVipType: Int?) {
        val pagerFragment = SearchPagerFragment().apply {
            val bundle = Bundle().apply {
                // udnType and vipType are only null when the intent has no extras; the !! then
                // throws.
                putInt("udnType", udnType!!)
                putInt("vipType", vipType!!)
                putString("contentUdnTag", contentUdnTag)
                putInt("contentUdnType", contentUdnType!!)
                putInt("contentVipType", contentVipType!!)
                // The tab the screen opens on: the VIP section's search (VIP_TYPE 1) opens the VIP tab.
                putInt("chooseType", if (vipType == 1) 2 else udnType)
            }
            arguments = bundle
        }
        // Kept so finishWithSearchResult can look up the fragment later.
        searchFragmentManager = supportFragmentManager
        searchFragmentManager?.beginTransaction()?.apply {
            add(R.id.search_container, pagerFragment, SearchPagerFragment::class.java.name)
            commitAllowingStateLoss()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_search2) as SearchContainerBinding

        // URLDecoder also turns '+' into a space.
        val tag = intent.extras?.getString("ContentTag")?.let { URLDecoder.decode(it, "UTF-8") }
        // getInt returns 0 for a missing key, so these are only null when extras are absent.
        val contentUdnType = intent.extras?.getInt("CONTENT_UDN_TYPE")
        val contentVipType = intent.extras?.getInt("CONTENT_VIP_TYPE")
        val udnType = intent.extras?.getInt("UDN_TYPE")
        val vipType = intent.extras?.getInt("VIP_TYPE")

        // After recreation the fragment manager restores the pager fragment itself.
        searchFragmentManager = supportFragmentManager
        if (bundle != null) {
            // Nothing to add.
        } else if (tag != null && contentUdnType != null && contentVipType != null) {
            showSearchFragment(udnType, vipType, tag, contentUdnType, contentVipType)
        } else {
            // Without a tag, an empty tag and -1 types are passed.
            showSearchFragment(udnType, vipType, "", -1, -1)
        }

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 8))
    }
}
