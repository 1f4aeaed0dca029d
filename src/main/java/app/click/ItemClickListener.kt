/*
 * Handles per-row button clicks in several adapters, picking a branch by an integer type and
 * casting the stored adapter and holder or item back to that branch's classes. Depending on the
 * branch, it toggles a saved collection mark, starts an article fetch, reports an author click to
 * analytics and passes the author to the adapter's listener, hands a product to the adapter
 * callback, or opens an article with text-to-speech. The collection and article-fetch branches
 * first check NewsGlobals.isLoggedIn and send logged-out users toward login instead. A type whose
 * stored objects do not match its casts throws ClassCastException on click.
 */
package app.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.CollectionSyncManager
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.AuthorListData
import app.analytics.VipAuthorCatalogPage
import app.analytics.AuthorListOption
import app.analytics.EventAction
import app.analytics.EventCategory
import app.author.AuthorAdapter
import app.author.AuthorGridAdapter
import app.author.AuthorListAdapter
import app.author.BinderHolder
import app.author.ContentHolder
import app.author.AuthorAdapter.PresenterHolder
import app.feed2.HomeFeedAdapter
import app.iab.IabProductAdapter
import app.news.list2.NewsListAdapter
import app.news.list2.NewsViewHolder
import app.news.util.NewsGlobals
import com.google.gson.Gson
import com.galmebex.news.MainActivity
import com.galmebex.news.api.model.ArticleDetails
import com.galmebex.news.api.model.ListItem
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.iab.model.ServerIABData
import org.json.JSONObject

/**
 * data is the adapter and extra is a ViewHolder or a row object. position indexes the adapter's
 * current list when the click happens, not when the listener is built.
 */
class ItemClickListener private constructor(
    private val type: Int,
    private val position: Int,
    private val data: Any,
    private val extra: Any
) : View.OnClickListener {

    constructor(data: RecyclerView.Adapter<*>, position: Int, extra: RecyclerView.ViewHolder, type: Int) :
            this(type, position, data, extra)

    /**
     * This form is for an extra that is not a holder, such as a product or a JSON row; type 1 and
     * the default branch cast extra to those.
     */
    constructor(data: RecyclerView.Adapter<*>, extra: Any, position: Int, type: Int) :
            this(type, position, data, extra)

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = data as MultiTypeNewsAdapter
                val holder = extra as newsui.NewsViewHolder
                (adapter.callback as com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener).onNewsCollect(
                    bindingCollectBtn = holder.binding.imgBtnCollect,
                    position = position
                )
            }
            1 -> {
                val adapter = data as IabProductAdapter
                val product = extra as ServerIABData.Product
                adapter.callback(product, position)
            }
            2 -> {
                val adapter = data as NewsListAdapter
                val diff = adapter.differ
                val holder = extra as NewsViewHolder
                try {
                    // If the context is not a MainActivity, no login opens and the toggle below
                    // does not run.
                    if (!NewsGlobals.isLoggedIn) {
                        (adapter.context as? MainActivity)?.openMemberLogin()
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // The row is serialized with Gson and parsed back, so the sync calls receive
                    // an org.json copy of the same ListItem.
                    val jsonObj: JSONObject = JSONObject(Gson().toJson(diff.currentList[position]))
                    // Legacy collections are migrated on every click, before the sync call that
                    // follows.
                    CollectionSyncManager(context = adapter.context).migrateLegacyCollections()
                    // Only categories "2" and "8799" sync remotely. isAdd is the inverse of the
                    // button's selection, read before the block below flips it, so an unselected
                    // button means add.
                    if (adapter.category.equals("2")) {
                        CollectionSyncManager.syncCollectionItem(item = jsonObj, catId = adapter.category, isAdd = !holder.binding.actionButton.isSelected)
                    } else {
                        if (adapter.category == "8799") {
                            CollectionSyncManager.syncVipItem(item = jsonObj, catId = adapter.category, isAdd = !holder.binding.actionButton.isSelected)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // The button and the local store are toggled together: a selected button
                    // becomes unselected with isAdd false, otherwise it becomes selected with
                    // isAdd true. This block runs even if the sync above threw, because each block
                    // has its own catch.
                    val item: ListItem = diff.currentList[position]
                    if (holder.binding.actionButton.isSelected) {
                        holder.binding.actionButton.isSelected = false
                        NewsGlobals.saveCollectionItem(context = adapter.context, catId = adapter.category, uuid = item.info.articleId.toString(), info = item.info.url.toString(), isAdd = false)
                    }
                    else {
                        holder.binding.actionButton.isSelected = true
                        NewsGlobals.saveCollectionItem(context = adapter.context, catId = adapter.category, uuid = item.info.articleId.toString(), info = item.info.url.toString(), isAdd = true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                val adapter = data as AuthorAdapter
                val holder = extra as PresenterHolder
                try {
                    // A logged-out user from MainActivity gets the login screen, one from
                    // VipContentActivity gets a toast, and from any other context nothing is
                    // shown. In every case the fetch below is skipped.
                    if (!NewsGlobals.isLoggedIn) {
                        if (adapter.context is MainActivity) {
                            (adapter.context as MainActivity).openMemberLogin()
                            return
                        }
                        if (adapter.context is VipContentActivity) {
                            (adapter.context as VipContentActivity).showToast("登入")
                        }
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // The row at position must be an ArticleDetails. Otherwise the cast fails, the
                    // exception is printed, and no fetch starts.
                    adapter.fetchArticle(
                        holder = holder,
                        url = (adapter.differ.currentList[position] as ArticleDetails).url
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                val adapter = data as AuthorGridAdapter
                val holder = extra as ContentHolder
                val listener = adapter.listener
                // With no listener set, the click does nothing at all, not even analytics.
                if (listener != null) {
                    // The listener is called before analytics here. author!! throws when the
                    // holder's content has no author, and then no event is sent.
                    listener(holder.content.author!!, position)
                    adapter.differ.currentList[position].author_id
                    val authorName = adapter.differ.currentList[position].author_name
                    val context = adapter.context
                    if (context != null) {
                        // The event is sent only when the adapter has a context. subType is the
                        // fixed AuthorListOption, unlike type 5, which sends the row's author
                        // data.
                        AnalyticsTracker.trackEvent(
                            context = context,
                            eventName = EventAction.click_reporter,
                            eventCategory = EventCategory.author_event,
                            page = VipAuthorCatalogPage,
                            cat1_Type = AppSection.app_vip,
                            subType = AuthorListOption,
                            reporterName = authorName
                        )
                    }
                }
            }
            5 -> {
                val adapter = data as AuthorListAdapter
                val holder = extra as BinderHolder
                val listener = adapter.listener
                if (listener != null) {
                    // Unlike type 4, analytics runs first with the row's id and name, and the
                    // listener is called afterwards.
                    val authorId = adapter.differ.currentList[position].author_id
                    val authorName = adapter.differ.currentList[position].author_name
                    val context = adapter.context
                    if (context != null) {
                        AnalyticsTracker.trackEvent(
                            context = context,
                            eventName = EventAction.click_reporter,
                            eventCategory = EventCategory.author_event,
                            page = VipAuthorCatalogPage,
                            cat1_Type = AppSection.app_vip,
                            subType = AuthorListData(
                                authorId = authorId,
                                authorName = authorName
                            ),
                            reporterName = authorName
                        )
                    }
                    // author!! throws NullPointerException when the binder has no author, after
                    // the analytics event was already sent.
                    listener(holder.binder.author!!, position)
                }
            }
            else -> {
                val adapter = data as HomeFeedAdapter
                val item = extra as JSONObject
                try {
                    // memberOnly and articleId are read from the item's info object. A missing key
                    // throws JSONException, which is caught, and no article opens. The index adds
                    // the top-items count, as in ClickListener's type 2 branch.
                    adapter.openArticleWithTts(
                        item.getJSONObject("info").getInt("memberOnly"),
                        item.getJSONObject("info").getInt("articleId").toString(),
                        adapter.topItems.length() + position,
                        adapter.nyTitleItems,
                        ""
                    )
                } catch (parseError: org.json.JSONException) {
                    parseError.toString()
                }
            }
        }
    }
}
