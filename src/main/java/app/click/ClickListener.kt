/*
 * Routes a row click in several list adapters to that adapter's own handling, with the branch
 * chosen by an integer type fixed at construction. The private constructor stores an untyped data,
 * extra and extra2 triple. The two public constructors decide which objects go in, and onClick
 * casts them back to the classes its branch expects, so a type paired with objects of other
 * classes throws ClassCastException on click. Branches either mark the tapped headline as read
 * before opening content, report a channel-card click and then navigate, or hand the click to the
 * adapter's callback.
 */
package app.click

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryHolder
import app.feed2.HomeFeedAdapter
import app.news.util.NewsGlobals
import app.garvavan.ChannelSettingsAdapter
import com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener
import newsui.NewsViewHolder
import com.galmebex.news.MainActivity
import com.galmebex.news.sub_navigate.GarvaVanActivity
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

/**
 * type selects the onClick branch, and position is the row index used into adapter lists. data
 * holds the adapter, extra holds the holder or a Context, and extra2 holds the row JSON or a
 * BooleanRef.
 */
class ClickListener private constructor(
    private val type: Int,
    private val position: Int,
    private val data: Any,
    private val extra: Any,
    private val extra2: Any
) : View.OnClickListener {

    /**
     * This form always uses type 0, so it can only reach the branch that forwards to the adapter's
     * callback.
     */
    constructor(data: MultiTypeNewsAdapter, extra: NewsViewHolder, position: Int, extra2: Ref.BooleanRef) :
            this(0, position, data, extra, extra2)

    /**
     * The caller supplies type, and it must match the classes passed. Type 1 expects a
     * ChannelSettingsAdapter with a Context, type 2 a HomeFeedAdapter with a HeadlineHolder, and
     * any other value a HomeFeedAdapter with a CategoryHolder.
     */
    constructor(data: RecyclerView.Adapter<*>, extra: Any, extra2: JSONObject, position: Int, type: Int) :
            this(type, position, data, extra, extra2)

    override fun onClick(view: View) {
        when (type) {
            2 -> {
                val adapter = data as HomeFeedAdapter
                val holder = extra as HeadlineHolder
                val info = extra2 as JSONObject
                try {
                    // A JSONException from highlighting is caught here, so the article below still
                    // opens.
                    adapter.highlightIfRead(
                        holder.binding.titleView as TextView,
                        info,
                        false
                    )
                } catch (parseError: JSONException) {
                    parseError.toString()
                }
                // The index is offset by the count of top items, so row position 3 after 5 top
                // items opens index 8.
                adapter.openArticle(
                    adapter.nyTitleItems,
                    adapter.topItems.length() + position
                )
            }
            0 -> {
                val adapter = data as MultiTypeNewsAdapter
                val holder = extra as NewsViewHolder
                // element is read at click time, so a change made to the shared ref after
                // construction is still seen here.
                val info = extra2 as Ref.BooleanRef
                (adapter.callback as NewYorkTimesNewsItemListener).onNewsOpen(
                    bindingTextView = holder.binding.headline,
                    position = position,
                    isCoverBackground = info.element
                )
            }
            1 -> {
                val adapter = data as ChannelSettingsAdapter
                val ctx = extra as Context
                val item = extra2 as JSONObject
                try {
                    val cardName = item.optString("name", "")
                    // The click is tracked before any navigation, using the card's name, which is
                    // empty when the item has none.
                    ChannelSettingsAdapter.trackClick(
                        context = ctx,
                        content = cardName
                    )
                    val parent = adapter.listener
                    // Position 0 turns the ad flag off. It goes back to MainActivity only when
                    // hosted in GarvaVanActivity: it starts the activity, finishes, then sets
                    // the fade transition.
                    if (position == 0) {
                        NewsGlobals.isAdEnabled = false
                        val act = parent.fragment.activity
                        if (act is GarvaVanActivity) {
                            val intent = Intent(act, MainActivity::class.java)
                            intent.putExtra("isDefaultType", act.isDefaultSettingLayout())
                            act.startActivityForResult(intent, 9999)
                            act.finish()
                            act.overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                        }
                    } else {
                        // For the card with this exact name, openFile runs only when fileName is
                        // non-empty. Every other card calls openFile even when fileName is empty.
                        val name = item.optString("name", "")
                        if (name == "全球瞭望") {
                            val fileName = item.optString("fileName", "")
                            if (fileName.isNotEmpty()) parent.openFile(
                                item.optString("fileName", "")
                            )
                        } else parent.openFile(
                            item.optString("fileName", "")
                        )
                    }
                } catch (t: Throwable) {
                    // Any Throwable from tracking or navigation is swallowed, so a failing click
                    // does nothing further.
                    t.toString()
                }
            }
            else -> {
                val adapter = data as HomeFeedAdapter
                val holder = extra as CategoryHolder
                val info = extra2 as JSONObject
                try {
                    adapter.highlightIfRead(
                        holder.binding.titleView as TextView,
                        info,
                        false
                    )
                    // This runs only if highlighting succeeded, since both calls share one try. A
                    // row without subCategoryName throws JSONException, and then nothing opens.
                    adapter.openVipContent(
                        adapter.adArray,
                        0,
                        adapter.items.getJSONObject(position).getString("subCategoryName")
                    )
                } catch (parseError: JSONException) {
                }
            }
        }
    }
}
