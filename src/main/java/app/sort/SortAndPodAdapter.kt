/*
 * Backs one RecyclerView in one of two modes, chosen by the public constructor used: mode 0 lists
 * category tabs for the sort screen, and mode 1 lists pod entries from a JSONArray. The untyped
 * properties are reused per mode: value holds the sort type string or the JSONArray, selectedName
 * holds the selected name or the Context, tabs holds the tab list or the HomeFeedAdapter, and
 * listener holds the SortActivityHolder or the NewsDatabase. Every method branches on mode and
 * casts these fields, so reading a field as the other mode's type throws ClassCastException. Mode
 * 0 rows click through ClickDispatcher kind 0; mode 1 rows use PodClickListener.
 */
package app.sort

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import app.feed2.HomeFeedAdapter
import app.feed2.ImageHeightPreDrawListener
import app.feed3.PodClickListener
import app.core.ArticleFlags
import app.news.store.NewsDatabase
import app.news.video.BannerViewHolder
import app.util.AppHelpers
import app.ui.ViewInflater
import com.bumptech.glide.Glide
import com.galmebex.news.R
import androidx.core.content.ContextCompat as ColorUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 1. SortActivity RecyclerView Adapter
 *
 *
 * 2. Pod RecyclerView Adapter
 */
class SortAndPodAdapter private constructor(val mode: Int, // = 1 代表是Pod RecyclerView
                                    var value: Any?, // sort type, or the pod list
                                    val selectedName: Any?, // selected category name, or the context
                                    val tabs: Any?,
                                    val listener: Any?,) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mode 0 reorders its arguments: type goes to value, sortCategoryName to selectedName and
     * channelTabList to tabs.
     */
    constructor(type: String, channelTabList: ArrayList<Any>, sortCategoryName: String?, listener: SortActivityHolder) : this(0, type, sortCategoryName, channelTabList, listener)

    /**
     * Mode 1 stores jsonArray in value, context in selectedName, homeFeedAdapter in tabs and
     * newsDatabase in listener.
     */
    constructor(jsonArray: JSONArray,
                context: FragmentActivity,
                homeFeedAdapter: HomeFeedAdapter,
                newsDatabase: NewsDatabase) : this(1, jsonArray, context, homeFeedAdapter, newsDatabase)

    /**
     * Any mode other than 0 counts JSONArray entries.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (tabs as ArrayList<*>).size
            else -> (value as JSONArray).length()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val tabs = tabs as ArrayList<Any>
                val vh = holder as SortItemHolder
                val binding = vh.binding
                // For "udnNews" the first and last rows show the icon, for example positions 0 and
                // 4 of five tabs; for "vipNews" only position 0 does; any other value hides it on
                // every row.
                if (value == "udnNews" && (position == 0 || position == tabs.size - 1)) {
                    binding.iconView.visibility = View.VISIBLE
                } else if (value == "vipNews" && position == 0) {
                    binding.iconView.visibility = View.VISIBLE
                } else {
                    binding.iconView.visibility = View.GONE
                }
                binding.labelText.text = (tabs[position] as JSONObject).optString("name")
                // Recycled rows can carry an earlier color, so every branch sets one: the selected
                // name gets primary_udn for "udnNews" or primary otherwise, and every other row
                // gets Gray1.
                if ((tabs[position] as JSONObject).optString("name") == selectedName) {
                    if (value == "udnNews") {
                        binding.labelText.setTextColor(ColorUtils.getColor(vh.itemView.context, R.color.primary_udn))
                    } else {
                        binding.labelText.setTextColor(ColorUtils.getColor(vh.itemView.context, R.color.primary))
                    }
                } else {
                    binding.labelText.setTextColor(ColorUtils.getColor(vh.itemView.context, R.color.Gray1))
                }
                // Each bind attaches a new dispatcher holding this holder and adapter.
                binding.bodyLayout.setOnClickListener(ClickDispatcher(0, vh, this))
            }
            else -> {
                val vh = holder as BannerViewHolder
                val jsonArray = value as JSONArray
                try {
                    val title = vh.titleView
                    val img = vh.imageView
                    // The headline is read from entity.headline and trimmed of leading and
                    // trailing characters up to and including space; a missing key throws
                    // JSONException, which the catch below handles.
                    title.text = jsonArray.getJSONObject(position).getJSONObject("entity").getString("headline").trim { it <= ' ' }
                    (tabs as HomeFeedAdapter).applyTextSize(title, "Pod_headline")
                    applyReadColor(title, jsonArray.getJSONObject(position))
                    // An image is loaded only when the entry has a photoList.
                    if (jsonArray.getJSONObject(position).has("photoList")) {
                        Glide.with((selectedName as Context?)!!)
                                .load(jsonArray.getJSONObject(position).getJSONObject("photoList").getString("fileName"))
                                .centerCrop()
                                .into(img)
                    }
                    // PodClickListener gets the same adapter, holder and position, with 0 for the
                    // row body and 1 for the sound button.
                    vh.dataLayout.setOnClickListener(PodClickListener(this, vh, position, 0))
                    vh.soundButton.setOnClickListener(PodClickListener(this, vh, position, 1))
                    val viewTreeObserver = img.viewTreeObserver
                    // A pre-draw listener is added on every bind.
                    viewTreeObserver.addOnPreDrawListener(ImageHeightPreDrawListener(vh, 4))
                } catch (e: Exception) {
                    // On any failure the row is reset, so a recycled row keeps neither the earlier
                    // title, image nor click handlers.
                    e.printStackTrace()
                    vh.titleView.text = ""
                    Glide.with((selectedName as Context?)!!).clear(vh.imageView)
                    vh.dataLayout.setOnClickListener(null)
                    vh.soundButton.setOnClickListener(null)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val rowView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.sort_item_rv, parent, false)
                val lock = AppHelpers.findChildViewById(R.id.lock, rowView) as ImageView?
                        ?: throw NullPointerException("Missing required view with ID: " + rowView.resources.getResourceName(R.id.lock))
                // The result is discarded; the call only makes a missing sort_item fail here with
                // the resource name.
                AppHelpers.findChildViewById(R.id.sort_item, rowView) ?: throw NullPointerException("Missing required view with ID: ${rowView.resources.getResourceName(R.id.sort_item)}")
                // The row root itself is passed twice to ItemCardBinding.
                val sortItem = rowView as RelativeLayout
                val tv = AppHelpers.findChildViewById(R.id.tv, rowView) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + rowView.resources.getResourceName(R.id.tv))
                SortItemHolder(ItemCardBinding(sortItem, lock, sortItem, tv))
            }
            else -> {
                // Mode 1 holders get their views assigned by id after construction.
                val view = ViewInflater.inflate(parent, R.layout.vip_pod_data, parent, false)
                val vh = BannerViewHolder(view)
                vh.titleView = view.findViewById(R.id.title)
                vh.imageView = view.findViewById(R.id.pod_image)
                vh.soundButton = view.findViewById(R.id.icon_sound)
                vh.dataLayout = view.findViewById(R.id.pod_data_layout)
                vh
            }
        }
    }

    /**
     * Only reads the read state via isRead. "info.articleId" takes precedence over "uid"; unread
     * titles get back the text color that the view had before any read style.
     */
    fun applyReadColor(title: TextView, jsonObject: JSONObject) {
        // Only valid in mode 1, where listener holds the NewsDatabase. For an entry
        // {"info":{"articleId":42}} the key looked up is "42"; a read entry gets style 128 and an
        // unread one 255, and an entry with neither key gets 255. An "info" without articleId
        // makes getInt throw.
        val newsDatabase = listener as NewsDatabase
        if (jsonObject.has("info")) {
            if (newsDatabase.isRead((jsonObject.getJSONObject("info").getInt("articleId")).toString())) {
                ArticleFlags.applyReadStyle(title, 128)
                return
            }
            ArticleFlags.applyReadStyle(title, 255)
            return
        }
        if (jsonObject.has("uid")) {
            if (newsDatabase.isRead(jsonObject.getString("uid"))) {
                ArticleFlags.applyReadStyle(title, 128)
                return
            }
            ArticleFlags.applyReadStyle(title, 255)
            return
        }
        ArticleFlags.applyReadStyle(title, 255)
    }

    companion object {
        @JvmStatic
        fun applyReadFormat(adapter: SortAndPodAdapter, t: TextView, jsonObject: JSONObject) {
            val newsDatabase = adapter.listener as NewsDatabase
            if (jsonObject.has("info")) {
                if (newsDatabase.markRead((jsonObject.getJSONObject("info").getInt("articleId")).toString())) {
                    ArticleFlags.applyReadStyle(t, 128)
                    return
                }
            } else if (jsonObject.has("uid") && newsDatabase.markRead(jsonObject.getString("uid"))) {
                ArticleFlags.applyReadStyle(t, 128)
            }
        }
    }
}
