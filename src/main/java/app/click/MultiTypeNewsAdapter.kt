/*
 * Feeds a RecyclerView in one of four fixed row layouts. The layout is chosen once by which
 * constructor runs and is kept in mode; viewType is ignored, so every row of one adapter has the
 * same shape. The constructor also fixes the runtime type of items (a JSONArray for modes 0 to 2,
 * an ArrayList of JSONObject for mode 3) and of callback, and getItemCount, onCreateViewHolder and
 * onBindViewHolder cast both back on every call. onCreateViewHolder finds each required child view
 * and wraps them in the matching binding and holder, throwing NullPointerException that names the
 * first absent id. onBindViewHolder fills that holder from the JSON at the position and installs
 * click listeners built with the adapter or callback, the position and a small action code.
 */
package app.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.VipMainNytNewsItemBinding
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import app.databinding.VipNytSubcategoryNewsItemBinding
import app.ui.adapter.ItemViewHolder
import app.vip.VipItemClickListener
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.galmebex.news.R
import hottopic.HotTopicSliderHolder
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Locale
import newsui.ClickListener
import newsui.NewsViewHolder
import org.json.JSONArray
import org.json.JSONObject
import androidx.core.content.ContextCompat
import slider.HotTopicSliderCallback
import java.time.format.DateTimeFormatter
import app.util.AppHelpers
import app.ui.ViewInflater

class MultiTypeNewsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: subcategory news, 1: share history, 2: hot topic slider, 3: main NYT news
    val mode: Int
    /**
     * Read through casts in every callback. The no-argument constructor leaves it null, so a
     * JSONArray must be assigned before the RecyclerView counts or binds rows.
     */
    @JvmField var items: Any? = null
    /**
     * Holds the news item listener in modes 0 and 3 and a HotTopicSliderCallback in mode 2; mode 1
     * binding never reads it.
     */
    @JvmField var callback: Any? = null

    constructor() {
        mode = 1
    }
    constructor(items: ArrayList<*>?, callback: com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener?) {
        this.mode = 3
        this.items = items
        this.callback = callback
    }
    /**
     * The JSONArray overloads differ only in the callback's static type, so a bare null callback
     * argument cannot pick between this one and the subcategory constructor at compile time.
     */
    constructor(hotTopicSliderItems: JSONArray, callback: HotTopicSliderCallback?) {
        this.mode = 2
        this.items = hotTopicSliderItems
        this.callback = callback
    }
    constructor(subcategoryData: JSONArray, callback: com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener?) {
        mode = 0
        items = subcategoryData
        this.callback = callback
    }

    /**
     * Mode 3 reports one row fewer than the list holds because row p shows element p + 1, so
     * element 0 is never shown here. For example, 5 elements give 4 rows bound to indexes 1 to 4.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            0 -> (items as JSONArray).length()
            1 -> (items as JSONArray).length()
            2 -> (items as JSONArray).length()
            else -> {
                (items as ArrayList<*>).size - 1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val newsItemListener = callback as com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener
                val subcategoryHolder = holder as SubcategoryNewsHolder
                val binding = subcategoryHolder.binding
                val subcategoriesArray = items as JSONArray
                // getJSONObject throws JSONException when the entry at this position is missing or
                // is not an object.
                val subcategory = subcategoriesArray.getJSONObject(position)
                (binding.subDivider as View?)?.setVisibility(if (position == subcategoriesArray.length() - 1) View.GONE else View.VISIBLE)
                val subcategoryTitleView = binding.vipNytSubcategoryTitle as TextView
                val collectButton = binding.imgBtnCollect as ImageButton
                val rlListen = binding.dot as RelativeLayout
                val newsItemLayout = binding.vipNormalNewsItemLayout as RelativeLayout
                val listenButton = binding.imgBtnListen as ImageButton
                val titleView = binding.vipNormalNewsItemTitle as TextView
                // Keeps the text after the first underscore, or the whole id when there is none:
                // "ab_12_x" becomes "12_x", and "12" stays "12".
                val subcategoryKey = subcategory.optString("subCategoryId").let { it.substringAfter("_", it) }
                val subcategoryName = subcategory.optString("subCategoryName")
                subcategoryTitleView.text = subcategoryName
                val subcategoryUrl = subcategory.optString("subCategoryUrl", "")
                // optString with a default never returns null, so only the empty check matters.
                // Without a url the listener is cleared, so a reused row does not keep the
                // previous subcategory's handler.
                if (subcategoryUrl != null && subcategoryUrl.length != 0) {
                    subcategoryTitleView.setOnClickListener(
                        SubcategoryOrAccountClickListener(
                            this,
                            subcategoryKey,
                            subcategoryName,
                            subcategoryUrl,
                            0
                        )
                    )
                } else {
                    subcategoryTitleView.setOnClickListener(null)
                }
                // Only the first entry of subCategoryItem is shown.
                val subCategoryItem = subcategory.optJSONArray("subCategoryItem")

                // Stays null when the array is absent, empty or starts with a non-object; the
                // steps below then blank the row.
                var newsJson: JSONObject? = null
                if (subCategoryItem != null)
                    newsJson = subCategoryItem.optJSONObject(0)

                // The background is set again on every bind.
                newsItemLayout.setBackground(
                    ContextCompat.getDrawable(
                        subcategoryHolder.itemView.getContext(),
                        R.color.Gray6
                    )
                )
                // A null chain passes null to setText, which leaves the title empty.
                titleView.setText(newsJson?.optJSONObject("entity")?.optString("headline", ""))
                // In this mode the adapter position goes to the listener unchanged, unlike mode 3.
                newsItemListener.setNewsTitleTextSize(titleView)
                newsItemListener.setNewsItemRead(titleView, position, false)
                (binding.vipNormalNewsItemDate as TextView).text = ""
                // The date was just cleared, so a row without info keeps no date from a reused
                // row.
                if (newsJson != null) {
                    newsJson.optJSONObject("info")
                        ?.optString("presentDate", "")
                        ?.let {
                            val dateTextView = binding.vipNormalNewsItemDate as TextView
                            var presentDate = ""
                            // Trims to minute precision, so an input with seconds loses them. Text
                            // that fails to parse, including an empty string or one without
                            // seconds, is shown as received.
                            val displayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.TAIWAN)
                            val sourceFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)
                            try {
                                val date = sourceFormat.parse(it)
                                if (date != null) {
                                    presentDate = displayFormat.format(date)
                                }
                            } catch (e: Exception) {
                                e.toString()
                                presentDate = it
                            }
                            dateTextView.text = presentDate
                        }
                }

                val info = newsJson?.optJSONObject("info")
                // A missing newsJson or info makes the safe call yield null, which is not 0, so
                // the listen controls are shown. Only a showTts of 0, or a non-numeric value that
                // optInt maps to 0, hides them.
                if (info?.optInt("showTts", 0) == 0) {
                    listenButton.setVisibility(View.GONE)
                    rlListen.setVisibility(View.GONE)
                } else {
                    listenButton.setVisibility(View.VISIBLE)
                    rlListen.setVisibility(View.VISIBLE)
                }
                (binding.vipNormalNewsItemImg as ImageView).setImageDrawable(null)
                // The image was cleared first so a reused row drops its old picture while loading.
                // optString gives an empty string rather than null, so a request is enqueued
                // whenever photoList exists, with the default image as both placeholder and error
                // drawable.
                if (newsJson != null) {
                    newsJson.optJSONObject("photoList")?.run {
                        optString("fileName")?.let {
                            val imageView = binding.vipNormalNewsItemImg as ImageView
                            Coil.imageLoader(imageView.getContext()).enqueue(ImageRequest.Builder(imageView.getContext())
                                .data(it)
                                .target(imageView)
                                .placeholder(R.mipmap.bg_content_default_vip)
                                .error(R.mipmap.bg_content_default_vip)
                                .build())
                        }
                    }
                }
                // The Boolean returned by setNewsCollected sets the button's selected state.
                collectButton.setSelected(newsItemListener.setNewsCollected(position))
                // The listeners capture this bind's holder and position, so they must be replaced
                // on every bind, as here.
                newsItemLayout.setOnClickListener(NewsItemClickListener(newsItemListener, subcategoryHolder, position, 0))
                collectButton.setOnClickListener(NewsItemClickListener(newsItemListener, subcategoryHolder, position, 1))
                listenButton.setOnClickListener(ItemClickListener2(this, position, 1))
            }
            // Any failure, such as a missing key or an expire_date not in yyyy-MM-dd HH:mm:ss
            // form, is caught and printed. Views set before the failing step keep their new
            // values, and the rest keep what the reused row showed.
            1 -> (items as JSONArray).let { data ->
                holder as ItemViewHolder
                try {
                    val titleView = holder.titleView
                    val expiredView = holder.expiredView
                    val shareView = holder.shareView
                    titleView.text = data.getJSONObject(position).getString("art_title")
                    holder.dateView.text =
                        "${data.getJSONObject(position).getString("expire_date")} 到期"
                    // Compares device local time with the zone-less expire_date. A time exactly
                    // equal to it is not after it, so the share button stays visible.
                    val dateNow = LocalDateTime.now()
                    val dateFuture: LocalDateTime = LocalDateTime.parse(
                        data.getJSONObject(position).getString("expire_date"),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    )
                    if (dateNow.isAfter(dateFuture)) {
                        shareView.setVisibility(View.GONE)
                        expiredView.setVisibility(View.VISIBLE)
                    } else {
                        expiredView.setVisibility(View.GONE)
                        shareView.setVisibility(View.VISIBLE)
                    }
                    // Both listeners take the adapter and position; action code 0 is for share and
                    // 1 is for title.
                    shareView.setOnClickListener(VipItemClickListener(this, position, 0))
                    titleView.setOnClickListener(VipItemClickListener(this, position, 1))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Each field is read again from the JSON by position, and getJSONObject throws if the
            // entry or its entity is not an object.
            2 -> {
                val holder = holder as HotTopicSliderHolder

                // A missing entity or headline clears the label, so a reused row shows no old
                // text.
                if ((items as JSONArray).getJSONObject(position).has("entity") && (items as JSONArray).getJSONObject(position).getJSONObject("entity").has("headline")) {
                    holder.binding.labelText.text = (items as JSONArray).getJSONObject(position).getJSONObject("entity").optString("headline", "")
                } else {
                    holder.binding.labelText.text = ""
                }

                // Only a non-empty body is loaded, cropped to a circle; otherwise the icon view is
                // left as it was.
                if ((items as JSONArray).getJSONObject(position).has("entity") && (items as JSONArray).getJSONObject(position).getJSONObject("entity").has("body")) {
                    val logoUrl = (items as JSONArray).getJSONObject(position).getJSONObject("entity").optString("body", "")
                    if (logoUrl.length > 0) {
                        Coil.imageLoader(holder.binding.iconView.getContext()).enqueue(ImageRequest.Builder(holder.binding.iconView.getContext())
                            .data(logoUrl)
                            .target(holder.binding.iconView)
                            .transformations(CircleCropTransformation())
                            .build())
                    }
                }

                // The whole body layout is the click target, with action code 2.
                holder.binding.bodyLayout.setOnClickListener(ItemClickListener2(this, position, 2))
            }
            else -> {
                // Every list access, listener call and click listener below uses position + 1,
                // which matches getItemCount's one-row shortfall. The listener therefore sees list
                // indexes, not adapter positions: adapter row 0 reads element 1.
                val listener = callback as com.galmebex.news.vip.channel.newyorktimes.model.NewYorkTimesNewsItemListener
                val newsHolder = holder as NewsViewHolder
                val shiftedIndex = position + 1

                val headerLayout = newsHolder.binding.header
                val collectButton = newsHolder.binding.imgBtnCollect
                val headlineView = newsHolder.binding.headline
                val rlListen = newsHolder.binding.dot
                val listenButton = newsHolder.binding.imgBtnListen

                val newsList = items as ArrayList<*>
                // Elements must be JSONObject, or this cast throws.
                val currentNewsObj = newsList[shiftedIndex] as JSONObject

                headlineView.text = currentNewsObj.optJSONObject("entity")?.optString("headline", "")
                listener.setNewsTitleTextSize(headlineView)
                listener.setNewsItemRead(headlineView, shiftedIndex, false)

                val info =  newsList[shiftedIndex] as JSONObject
                // As in mode 0, a missing info object leaves the listen controls visible.
                if (info.optJSONObject("info")?.optInt("showTts", 0) == 0) {
                    listenButton.setVisibility(View.GONE)
                    rlListen.setVisibility(View.GONE)
                } else {
                    listenButton.setVisibility(View.VISIBLE)
                    rlListen.setVisibility(View.VISIBLE)
                }

                collectButton.setSelected(
                    listener.setNewsCollected(
                        shiftedIndex
                    )
                )
                // The header and collect button share ClickListener with the same holder and
                // index, and differ only in action code 0 or 1.
                headerLayout.setOnClickListener(ClickListener(this, newsHolder, shiftedIndex,0))
                collectButton.setOnClickListener(ClickListener(this, newsHolder, shiftedIndex, 1))
                listenButton.setOnClickListener(ItemClickListener2(this, shiftedIndex, 9))
            }
        }
    }

    /**
     * viewType is not consulted; the layout depends on mode alone.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_nyt_subcategory_news_item, parent, false)
                // missingId is set before each required lookup, so when a lookup returns null the
                // exception names that id. sub_divider may be absent without failing.
                var missingId = R.id.dot
                val dot = AppHelpers.findChildViewById(R.id.dot, view) as RelativeLayout?
                if (dot != null) {
                    AppHelpers.findChildViewById(R.id.image_layout, view) as CardView?
                    missingId = R.id.img_btn_collect
                    val imgBtnCollect = AppHelpers.findChildViewById(R.id.img_btn_collect, view) as ImageButton?
                    if (imgBtnCollect != null) {
                        missingId = R.id.img_btn_listen
                        val imgBtnListen = AppHelpers.findChildViewById(R.id.img_btn_listen, view) as ImageButton?
                        if (imgBtnListen != null) {
                            val subDivider = AppHelpers.findChildViewById(R.id.sub_divider, view)
                            missingId = R.id.vip_normal_news_item_date
                            val dateView = AppHelpers.findChildViewById(R.id.vip_normal_news_item_date, view) as TextView?
                            if (dateView != null) {
                                missingId = R.id.vip_normal_news_item_img
                                val imageView = AppHelpers.findChildViewById(R.id.vip_normal_news_item_img, view) as ImageView?
                                if (imageView != null) {
                                    missingId = R.id.vip_normal_news_item_layout
                                    val newsItemLayout = AppHelpers.findChildViewById(R.id.vip_normal_news_item_layout, view) as RelativeLayout?
                                    if (newsItemLayout != null) {
                                        missingId = R.id.vip_normal_news_item_title
                                        val titleView = AppHelpers.findChildViewById(R.id.vip_normal_news_item_title, view) as TextView?
                                        if (titleView != null) {
                                            missingId = R.id.vip_nyt_subcategory_layout
                                            if (AppHelpers.findChildViewById(R.id.vip_nyt_subcategory_layout, view) as LinearLayout? != null) {
                                                missingId = R.id.vip_nyt_subcategory_title
                                                val subcategoryTitleView = AppHelpers.findChildViewById(R.id.vip_nyt_subcategory_title, view) as TextView?
                                                if (subcategoryTitleView != null) {
                                                    // The inflated root must be a LinearLayout, or this
                                                    // cast throws.
                                                    val root = view as LinearLayout
                                                    val binding = VipNytSubcategoryNewsItemBinding(root, dot, imgBtnCollect, imgBtnListen, subDivider,
                                                        dateView, imageView, newsItemLayout, titleView, subcategoryTitleView)
                                                    return SubcategoryNewsHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the required lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
            }
            1 -> {
                // Unlike the other modes, these findViewById results are not checked for null
                // here.
                val view: View = ViewInflater.inflate(parent, R.layout.adapter_vip_share_history, parent, false)
                val itemViewHolder = ItemViewHolder(view)
                // The row's title view has the id "title".
                itemViewHolder.titleView = view.findViewById(R.id.title)
                itemViewHolder.dateView = view.findViewById(R.id.date)
                itemViewHolder.expiredView = view.findViewById(R.id.expired)
                itemViewHolder.shareView = view.findViewById(R.id.vip_share)
                itemViewHolder
            }

            2 -> {
                val view: View = ViewInflater.inflate(parent, R.layout.hottopicslider_item_layout, parent, false)
                // missingId moves to the text id only after the text lookup fails. As in the other
                // branches, the exception names the first missing view.
                var missingId = R.id.hotTopicSlider_item_image
                val imageView = AppHelpers.findChildViewById(R.id.hotTopicSlider_item_image, view) as ImageView?
                if (imageView != null) {
                    val layout = view as RelativeLayout
                    val textView = AppHelpers.findChildViewById(R.id.hotTopicSlider_item_text, view) as TextView?
                    if (textView != null) {
                        val itemCardBinding = ItemCardBinding(layout, imageView, layout, textView)
                        return HotTopicSliderHolder(itemCardBinding)
                    }
                    missingId = R.id.hotTopicSlider_item_text
                }
                throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
            }

            else -> {
                val inflater = LayoutInflater.from(parent.getContext())
                // Same lookup chain as mode 0, with a shorter required set: dot, collect button,
                // listen button and headline.
                val container = inflater.inflate(R.layout.vip_main_nyt_news_item, parent, false)
                var missingId = R.id.dot
                val dot = AppHelpers.findChildViewById(R.id.dot, container) as RelativeLayout?
                if (dot != null) {
                    missingId = R.id.img_btn_collect
                    val imgBtnCollect = AppHelpers.findChildViewById(R.id.img_btn_collect, container) as ImageButton?
                    if (imgBtnCollect != null) {
                        missingId = R.id.img_btn_listen
                        val imgBtnListen = AppHelpers.findChildViewById(R.id.img_btn_listen, container) as ImageButton?
                        if (imgBtnListen != null) {
                            missingId = R.id.vip_main_nyt_news_item_headline
                            val headlineView = AppHelpers.findChildViewById(R.id.vip_main_nyt_news_item_headline, container) as TextView?
                            if (headlineView != null) {
                                val root = container as LinearLayout
                                val holder = NewsViewHolder(VipMainNytNewsItemBinding(root, dot, imgBtnCollect, imgBtnListen, headlineView, root))
                                return holder
                            }
                        }
                    }
                }
                // Reached only when one of the four required lookups returned null.
                throw NullPointerException("Missing required view with ID: " + container.getResources().getResourceName(missingId))
            }
        }
    }
}
