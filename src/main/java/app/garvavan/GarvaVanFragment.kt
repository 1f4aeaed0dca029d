/*
 * Shows the navigation list: onCreateView stores the root and the RecyclerView in binding, and
 * onViewCreated sets a layout manager, builds the adapter from loaded data, observes navigation
 * events and records login state. refreshGarvaVan and updateLogoutEntry then rebuild or edit that
 * adapter, and onDestroyView detaches it and clears both references.
 */
package app.garvavan

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch4.TaskDispatcher
import app.dispatch3.DispatchingFunction
import app.network.ObserverAdapter
import app.news.util.NewsGlobals
import app.util.AppHelpers
import ads.nativeads.SwitchTask
import com.galmebex.news.R
import common.ArticleTimerOwner
import org.json.JSONArray
import org.json.JSONObject

class GarvaVanFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; methods that touch the list check it
     * first.
     */
    private var binding: TaskDispatcher? = null
    var adapter: ChannelSettingsAdapter? = null
    val viewModel: GarvaVanViewModel by viewModels()
    /**
     * Last loaded navigation data; refreshGarvaVan(false) reuses it instead of reloading.
     */
    private var garvaVanData: JSONArray = JSONArray()
    /**
     * Resolved on first use and then reused for every adapter this fragment builds.
     */
    private val accountSource: Lazy<NavigationHost> = lazy { SwitchTask(this, 8).invoke() as NavigationHost }

    /**
     * True only when an account name is stored (the current account, else the web one), the member
     * type is exactly "1" and the global flag is set; a missing member type reads as "0", giving
     * false.
     */
    fun isLoggedIn(): Boolean {
        val prefs = requireContext().getSharedPreferences(requireContext().getString(R.string.sp_account_data), Context.MODE_PRIVATE)
        val currentAccount = prefs.getString(requireContext().getString(R.string.sp_currentAccount), null)
        val webAccount = prefs.getString(requireContext().getString(R.string.sp_currentWebAccount), null)
        val memberType = prefs.getString(requireContext().getString(R.string.sp_member_type), "0")
        val account = currentAccount ?: webAccount
        return account != null && memberType == "1" && NewsGlobals.isLoggedIn
    }

    /**
     * Builds a new adapter on each call, even without a reload, and swallows any failure, leaving
     * the previous adapter in place.
     */
    fun refreshGarvaVan(reloadNavigationData: Boolean) {
        val ctx = binding
        if (ctx != null) {
            try {
                if (reloadNavigationData) {
                    garvaVanData = ArticleTimerOwner.getGarvaVanData(requireContext())
                }
                val settingsSharedPreferences = requireContext().getSharedPreferences(getString(R.string.sp_data), Context.MODE_PRIVATE)
                val accountSharedPreferences = requireContext().getSharedPreferences(getString(R.string.sp_account_data), Context.MODE_PRIVATE)
                val listener = accountSource.value
                val newAdapter = ChannelSettingsAdapter(garvaVanData, listener, settingsSharedPreferences, accountSharedPreferences)
                this.adapter = newAdapter
                (requireNotNull(binding).target as RecyclerView).setAdapter(newAdapter)
            } catch (e2e2e23: Throwable) {
                e2e2e23.toString()
            }
        }
    }

    /**
     * Each call with true appends another logout row of type 999 at the end; with false the items
     * are replaced by freshly loaded data.
     */
    fun updateLogoutEntry(isLoggedIn: Boolean) {
        try {
            val adapter = this.adapter
            if (adapter != null) {
                if (isLoggedIn) {
                    val logoutItem = JSONObject()
                    logoutItem.put("code", "logout")
                    logoutItem.put("name", "登出")
                    logoutItem.put("type", 999)
                    adapter.items.put(logoutItem)
                    adapter.notifyItemInserted(adapter.items.length() - 1)
                    return
                }
                if (adapter.items.length() > 0) {
                    // The old last position is taken before the list is replaced, and only that
                    // position is reported removed.
                    val index = adapter.items.length() - 1
                    val data = ArticleTimerOwner.getGarvaVanData(requireContext())
                    adapter.items = data
                    if (index >= 0) {
                        adapter.notifyItemRemoved(index)
                    }
                }
            }
        } catch (e2e2e24: Throwable) {
            e2e2e24.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflateResult = inflater.inflate(R.layout.sub_navigate_mainpage, container, false)
        val v = AppHelpers.findChildViewById(R.id.garvaVan_RecyclerView, inflateResult) as RecyclerView?
        val value = v ?: throw NullPointerException("Missing required view with ID: " + inflateResult.getResources().getResourceName(R.id.garvaVan_RecyclerView))
        val root = inflateResult as RelativeLayout
        this.binding = TaskDispatcher(root, value)
        return root
    }

    override fun onDestroyView() {
        val ctx = binding
        if (ctx != null) {
            val v = ctx.target as RecyclerView?
            if (v != null) {
                v.setAdapter(null)
            }
        }
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireNotNull(binding)
        val ctx1 = ctx.target as RecyclerView
        ctx1.setLayoutManager(LinearLayoutManager(requireContext()))

        // On API 35 and above the list gets a bottom margin of 60 dp in pixels, rounded to
        // nearest; at density 2.75, 165 + 0.5 truncates to 165 px.
        if (Build.VERSION.SDK_INT >= 35) {
            val density = ctx1.getResources().getDisplayMetrics().density
            val layoutParams = ctx1.getLayoutParams() as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                val navDrawerHeight = (density * 60.0f + 0.5f).toInt()
                layoutParams.setMargins(0, 0, 0, navDrawerHeight)
                ctx1.setLayoutParams(layoutParams)
            }
        }

        // Passing true loads the navigation data, which the first build needs because the cache
        // starts empty.
        refreshGarvaVan(true)
        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ObserverAdapter(DispatchingFunction(this, 4), 3))
        // A logged-in user returns early and leaves membershipState untouched; otherwise it is
        // reset to no permission with empty product and expiry.
        if (isLoggedIn()) {
            viewModel.loggedIn = true
            return
        }
        viewModel.loggedIn = false
        viewModel.membershipState.value = IabUiState(false)
    }
}
