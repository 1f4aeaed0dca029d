/*
 * Shows a list of ArticleDetails rows, each with a photo and a save toggle, and keeps the toggle
 * in step with the VIP collection stored in NewsDatabase. Binding reads the article id out of the
 * row url to decide whether the toggle starts selected. fetchArticle parses the url and starts a
 * PushArticleTask, whose AuthorArticleCallback either binds the result directly or falls back to
 * fetchAuthorInfo and its VipArticleLoadTask. Both routes end in bindArticleResult. It flips the
 * toggle, writes or removes the stored entry through toggleFavorite and saveFavorite, and sends an
 * analytics event built from the same article serialized to JSON.
 */
package app.author

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.AuthorListData
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.NewsChannelIndex
import app.async.VipArticleLoadTask
import app.click.ItemClickListener
import app.click.ItemClickListener2
import app.databinding.ArticleDetailsBinding
import app.feed.ArticleCallback
import app.feed.PushArticleTask
import app.velleno.DiffCallback
import app.news.store.NewsDatabase
import app.news.util.NewsGlobals
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.galmebex.news.R
import com.galmebex.news.api.model.ArticleDetails
import com.galmebex.news.content.util.ArticleResult
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AuthorAdapter(articleDetails: List<ArticleDetails>, sourceName: String?, pageId: Int?, context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "AuthorAdapter"
    private val sourceName: String? = sourceName
    /**
     * The constructor accepts a nullable pageId but unwraps it here, so passing null throws
     * NullPointerException when the adapter is built; the value is later reported through
     * AuthorListData.
     */
    private val pageId: Int = pageId!!
    /**
     * Parses the full timestamp found in the article info; dateFormatter below rewrites it without
     * the seconds for the analytics event.
     */
    private val dateParser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)

    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)

    /**
     * Diffs submitted lists off the main thread and notifies this adapter; item count and binding
     * both read currentList, so they agree with the last list the differ has applied.
     */
    val differ: AsyncListDiffer<ArticleDetails> = AsyncListDiffer(this, DiffCallback(2))
    val context: Context? = context

    init {
        // Seeds the differ with the constructor's list; later changes must go through
        // differ.submitList for a diff to be computed.
        differ.submitList(articleDetails)
    }

    /**
     * Holds the data binding for one row so onBindViewHolder can reach its views without lookups;
     * presenter is set in onCreateViewHolder before the holder is returned.
     */
    class PresenterHolder(rowView: View?) : RecyclerView.ViewHolder(rowView!!) {
        lateinit var presenter: ArticleDetailsBinding
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Inflates the row through data binding without attaching it to parent, since RecyclerView
        // attaches rows itself.
        val binder: ArticleDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.author_item, parent, false)
        val rowView = binder.root
        val holder = PresenterHolder(rowView)
        holder!!.presenter = binder
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val thisItemHolder: PresenterHolder? = holder as PresenterHolder?
        val binder = thisItemHolder!!.presenter
        try {
            // The binding variable is set first so that binder.articleDetails below reads back
            // this same item.
            binder.setArticleDetails(differ.currentList[position])
            val actionButton = binder.actionButton
            val newsRowLogo = binder.imageView
            val article: ArticleDetails? = binder.articleDetails
            if (article != null) {
                // The photo is loaded only when the article has one; Glide ties the request to the
                // image view.
                article.photo?.let { Glide.with(newsRowLogo).load(it).also {
                    it.into(newsRowLogo)
                }
                }
            }
            // refreshSelected already sets the button from the stored collection; its result is
            // applied again so the button is also cleared when it takes its error path, which
            // returns false without touching the view.
            val selected = refreshSelected(thisItemHolder, differ.currentList[position].url)
            actionButton.isSelected = selected
            actionButton.setOnClickListener(ItemClickListener(this, thisItemHolder, position, 3))
            binder.dataLayout.setOnClickListener(ItemClickListener2(this, position, 6))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a save-article analytics event built from the first element of jsonArray. Any missing
     * key makes org.json throw, the catch below logs it and no event is sent.
     */
    fun trackArticleClick(context: Context, position: Int, jsonArray: JSONArray, cateCute: Int) {
        try {
            // Builds the id as categoryId/articleId, e.g. categoryId 7 and articleId 123 give
            // "7/123".
            val articleIdAD = jsonArray.getJSONObject(0).getJSONObject("info").getString("categoryId") + "/" +
                    jsonArray.getJSONObject(0).getJSONObject("info").getString("articleId")
            var authorIntro: String? = null
            var authorTitle: String? = null
            var articlesDate: String? = null
            var articlesAuthor: String? = null

            val authorEvent = EventCategory.author_event
            val authorData = AuthorListData(pageId, sourceName)
            // Stays "0" when the info object has no memberOnly entry.
            var memberOnly: String? = "0"
            if (jsonArray.getJSONObject(0).getJSONObject("info").getString("presentDate") != null) {
                // Drops the seconds by reformatting the parsed timestamp with dateFormatter.
                articlesDate = dateParser.parse(jsonArray.getJSONObject(0).getJSONObject("info").getString("presentDate")).let { dateFormatter.format(it) }
            }
            if (jsonArray.getJSONObject(0).getJSONObject("info").getString("reporter") != null) {
                articlesAuthor = jsonArray.getJSONObject(0).getJSONObject("info").getString("reporter")
            }

            // An author_name from the author object replaces the reporter set above and also
            // builds the author intro label.
            if (jsonArray.getJSONObject(0).getJSONObject("author").getString("author_name") != null) {
                articlesAuthor = jsonArray.getJSONObject(0).getJSONObject("author").getString("author_name")
                authorIntro = "list_$articlesAuthor" + "的文章"
            }
            // getInt fails on a non-numeric memberOnly, which aborts the whole event.
            if (jsonArray.getJSONObject(0).getJSONObject("info").has("memberOnly")) {
                memberOnly = jsonArray.getJSONObject(0).getJSONObject("info").getInt("memberOnly").toString()
            }

            // The event carries the article's headline, its category/article id, date, author, tag
            // names and member flag, together with the page id and source name held by this
            // adapter.
            AnalyticsTracker.trackEvent(context, EventAction.click_save_article, authorEvent,
                NewsChannelIndex(NewsGlobals.lastCategoryName),
                AppSection.app_vip, authorData, authorIntro, null,
                null, jsonArray.getJSONObject(0).getJSONObject("entity").getString("headline"), authorTitle,
                articleIdAD, articlesDate, articlesAuthor, NewsGlobals.getTagNames(jsonArray, 0),
                memberOnly, null, null, null, null, null,
                null, null, null, "閱讀輔助", null)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Looks for the first entry in list that matches the requested article, toggles its saved
     * state and reports the save. The method returns after that first match, so later matches are
     * ignored, and an empty list does nothing.
     */
    fun bindArticleResult(holder: PresenterHolder, list: ArrayList<ArticleResult>, articleId: Int, info_url: String) {
        try {
            if (list.size == 0) {
                return
            }
            for (index in 0 until list.size) {
                // match by article id when one is known, otherwise by the article url
                val matched = if (articleId != 0) {
                    // Entries without an info object never match.
                    list[index].info != null && list[index].info.articleId == articleId
                } else {
                    list[index].info != null && list[index].info.url == info_url
                }
                if (matched) {
                    toggleFavorite(holder, list[index], articleId, info_url)
                    val jsonArray = JSONArray()
                    // The ArticleResult is turned into JSON through Gson so trackArticleClick can
                    // read its info, author and entity objects by key.
                    val articleJson: String = Gson().toJson(list[index])
                    jsonArray.put(JSONObject(articleJson))
                    // The event needs a context, so without one the favorite still toggles but
                    // nothing is tracked.
                    if (context != null) {
                        trackArticleClick(context, 0, jsonArray, 0)
                    }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flips the saved state. When NewsDatabase already holds articleId, the button is cleared and
     * the entry removed; otherwise the button is selected and the entry stored. The lookup uses
     * the articleId argument, not the id inside article, and nothing changes when no database
     * instance is returned.
     */
    fun toggleFavorite(holder: PresenterHolder, article: ArticleResult, articleId: Int, url: String) {
        val thisItemHolder: PresenterHolder? = holder
        val binder = thisItemHolder!!.presenter
        try {
            val persistentProvider: NewsDatabase? = NewsDatabase.getInstance(context)
            val gson: Gson = Gson()
            val articleJson: String = gson.toJson(article)
            val jsonObject = JSONObject(articleJson)


            if (persistentProvider != null && persistentProvider.isVipCollected(articleId.toString())) {
                binder.actionButton.isSelected = false
                saveFavorite(jsonObject, url,false)
            } else if (persistentProvider != null && !persistentProvider.isVipCollected(articleId.toString())) {
                binder.actionButton.isSelected = true
                saveFavorite(jsonObject, url,true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds (status true) or removes (status false) one stored collection entry. The key is
     * info.articleId when the JSON has an info object, otherwise a top-level uid, and JSON with
     * neither is ignored. Each branch calls NewsGlobals.saveCollectionItem before writing to the
     * database.
     */
    fun saveFavorite(jsonObject: JSONObject, url: String, status: Boolean) {
        try {
            val persistentProvider: NewsDatabase? = NewsDatabase.getInstance(context!!)
            if (status) {
                if (jsonObject.has("info")) {
                    NewsGlobals.saveCollectionItem(context!!, "8799", jsonObject.getJSONObject("info")
                            .getInt("articleId").toString(), url, status)
                    // The stored type falls back to "news" when no udnMobileType is present; the
                    // whole JSON text is stored alongside it.
                    if (jsonObject.getJSONObject("info").has("udnMobileType")) {
                        persistentProvider!!.saveVipCollection(jsonObject.getJSONObject("info").getInt("articleId").toString(),
                                jsonObject.getJSONObject("info").getString("udnMobileType"),
                                jsonObject.toString())
                    } else {
                        persistentProvider!!.saveVipCollection(jsonObject.getJSONObject("info").getInt("articleId").toString(),
                                "news",
                                jsonObject.toString())
                    }
                } else if (jsonObject.has("uid")) {
                    NewsGlobals.saveCollectionItem(context!!, "8799", jsonObject
                            .getString("uid"), url, status)
                    if (jsonObject.has("udnMobileType")) {
                        persistentProvider!!.saveVipCollection(jsonObject.getString("uid"),
                                jsonObject.getString("udnMobileType"),
                                jsonObject.toString())
                    }
                    else {
                        persistentProvider!!.saveVipCollection(jsonObject.getString("uid"),
                                "news",
                                jsonObject.toString())
                    }
                }
            }
            else {//移除
                if (jsonObject.has("info")) {
                    NewsGlobals.saveCollectionItem(context!!, "8799", jsonObject.getJSONObject("info")
                            .getInt("articleId").toString(), url, status)
                    persistentProvider!!.removeVipCollection(jsonObject.getJSONObject("info").getInt("articleId").toString())
                } else if (jsonObject.has("uid")) {
                    NewsGlobals.saveCollectionItem(context!!, "8799", jsonObject
                            .getString("uid"), url, status)
                    persistentProvider!!.removeVipCollection(jsonObject.getString("uid"))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Decides whether the row's url names a stored article, sets the action button to match and
     * returns the same answer. For a url ending in story/7/123, the text after story/ is 7/123,
     * and its second segment gives article id 123. The first segment is parsed too, so a
     * non-numeric category also fails.
     */
    fun refreshSelected(holder: PresenterHolder, url: String): Boolean {
        val thisItemHolder: PresenterHolder? = holder
        val binder = thisItemHolder!!.presenter
        var articleIdInt = 0
        try {
            val persistentProvider: NewsDatabase? = NewsDatabase.getInstance(context)
            // the part after "story/" is "<categoryId>/<articleId>"
            val getArticleIdRex = "story/"
            // A url without story/ splits into one element, so article[1] throws and the catch
            // returns false without touching the button.
            var articleId = url.split(getArticleIdRex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var article = articleId
            // Without a slash after story/ the id becomes 0, and the collection is then checked
            // for "0".
            articleIdInt = if (article[1].contains("/")) {
                val getCategoryIdRex = "/"
                val articleId2 = article[1].split(getCategoryIdRex.toRegex()).dropLastWhile { it.isEmpty() }
                val categoryId = articleId2.toTypedArray().get(0)
                val categoryIdInt = Integer.parseInt(categoryId)
                val realIdRex = "/"
                articleId = article[1].split(realIdRex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                article = articleId
                val realId = article.get(1)
                Integer.parseInt(realId)
            } else {
                0
            }

            if (persistentProvider != null && persistentProvider.isVipCollected(articleIdInt.toString())) {
                binder.actionButton.isSelected = true
                return true

            } else if (persistentProvider != null && !persistentProvider.isVipCollected(articleIdInt.toString())) {
                binder.actionButton.isSelected = false
                return false
            } else {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }


    }

    /**
     * Loads the article off the main thread. A success is bound on the main thread; a
     * failure is dropped.
     */
    fun fetchAuthorInfo(holder: PresenterHolder, articleIdInt: Int, categoryIdInt: Int, url: String?) {


        val task = VipArticleLoadTask(context, url, false, articleIdInt, categoryIdInt)
        task.callback = object : app.async.ArticleCallback {
            override fun onStart() {}

            override fun onArticleLoaded(articleResult: ArticleResult?) {

                // The result is handed to the main looper before bindArticleResult touches the
                // row's views.
                Handler(Looper.getMainLooper()).post(Runnable {
                    try {
                        if (articleResult != null) {
                            val temp = ArrayList<ArticleResult>()
                            temp.add(articleResult)
                            // A null url throws here and is caught below, so nothing is bound.
                            bindArticleResult(holder, temp, articleIdInt, url!!)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })

            }

            override fun onReceiveFailed(info_url: String) {}
        }

        // Runs on the shared parallel pool, so several rows can load at once instead of queuing on
        // the serial AsyncTask executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    /**
     * Parses category and article ids from the url the same way refreshSelected does and starts a
     * PushArticleTask for the article. When the url has no slash after story/, both ids stay 0 and
     * the task still starts. When the url lacks story/ or holds non-numeric ids, the exception is
     * caught and no task runs.
     */
    fun fetchArticle(holder: PresenterHolder, url: String) {
        try {
            // the part after "story/" is "<categoryId>/<articleId>"
            val getArticleIdRex = "story/"
            var articleId = url.split(getArticleIdRex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var article = articleId
            var categoryIdInt = 0
            var articleIdInt = 0
            if (article[1].contains("/")) {
                val getCategoryIdRex = "/"
                val articleId2 = article[1].split(getCategoryIdRex.toRegex()).dropLastWhile { it.isEmpty() }
                val categoryId = articleId2.toTypedArray().get(0)
                categoryIdInt = Integer.parseInt(categoryId)
                val realIdRex = "/"
                articleId = article[1].split(realIdRex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                article = articleId
                val realId = article.get(1)
                articleIdInt = Integer.parseInt(realId)
            }
            val task = PushArticleTask(context, articleIdInt, url)

            val finalArticleIdInt = articleIdInt
            val finalCategoryIdInt = categoryIdInt

            // The parsed ids travel to the callback in IntRef holders, and it hands them to
            // fetchAuthorInfo if it falls back.
            task.listener = AuthorArticleCallback(this, holder, Ref.IntRef().apply { element = finalArticleIdInt}, url,
                    Ref.IntRef().apply { element = finalCategoryIdInt})
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
