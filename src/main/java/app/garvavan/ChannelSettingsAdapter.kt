/*
 * Shows a settings and channel screen as a RecyclerView whose rows are the JSON objects in items,
 * each chosen by its integer "type" field. getItemViewType turns that field into a view type. Type
 * 50 becomes 501 or 502 depending on the membership state fixed at construction, and rows it
 * cannot read become 0. onCreateViewHolder inflates the matching card and checks its required
 * child views, and onBindViewHolder fills it from the JSON and attaches click listeners, most of
 * which receive the adapter itself. Rows of view type 10, 30 and 70 carry an item_list array that
 * bindItemList expands into child views inside the card, while layout and text-size choices are
 * read from and written to the preferences passed in.
 */
package app.garvavan

import ads.nativeads.SwitchTask
import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.k_2
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.DrawerHomePage
import app.analytics.SettingsOption
import app.browser.BrowserBinding
import app.click.ClickListener
import app.databinding.ChannelCardHolder
import app.databinding.ContentLayoutBinding
import app.databinding.GenericBinding
import app.news.util.NewsGlobals
import app.sort.ClickDispatcher
import app.ui.AdapterHolder
import app.ui.card.ArticleCardHolder
import app.ui.card.BannerCardHolder
import app.ui.card.ImageCardHolder
import app.ui.card.LinkCardHolder
import app.ui.card.ListCardHolder
import app.ui.card.PhotoCardHolder
import app.ui.card.TopicCardHolder
import app.ui.card.VideoCardHolder
import app.util.AppHelpers
import coil.Coil
import coil.request.ImageRequest
import androidx.core.content.ContextCompat as ColorUtils
import android.text.TextUtils as TextUtils2
import com.galmebex.news.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Takes items as the row data and preferences for the layout, text-size and push-unread values.
 * accountPreferences is a plain constructor parameter, not a property, so it is read only once in
 * init and never again.
 */
class ChannelSettingsAdapter(
    var items: JSONArray,
    val listener: NavigationHost,
    val preferences: SharedPreferences,
    accountPreferences: SharedPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last value stored by saveLayoutType; it starts at 1, the same default bindLayoutSetting uses
     * when setting_layout_type is absent. The bind code reads the preference itself, not this
     * field.
     */
    var layoutType = 1
    var enabled = true
    /**
     * Set once in init and consulted both by getItemViewType, to choose 501 or 502, and by the
     * 501/502 bind branch, to choose which holder cast to make.
     */
    var membership: IabUiState

    init {
        // Account ids are only tested for presence; their values are never used beyond the null
        // check below.
        val currentAccount = accountPreferences.getString("currentAccount", null)
        val currentWebAccount = accountPreferences.getString("currentWebAccount", null)
        // A missing member_type reads as "0", so absent data counts as non-member.
        val memberType = accountPreferences.getString("member_type", "0")
        // Falls back to the web account when no app account is stored
        val account = if (currentAccount == null && currentWebAccount != null) currentWebAccount else currentAccount
        // All three must hold: some account id, member_type exactly "1", and the global IAB flag.
        // Example: currentAccount null, currentWebAccount set, member_type "1", flag on gives
        // true; the same with member_type "2" gives false.
        membership = IabUiState(account != null && memberType == "1" && NewsGlobals.isIabEnabled)
    }

    /**
     * Rebuilds parent's children from list for one card kind. type is the row's view type, so 70
     * builds the membership list, 30 the expandable groups and 10 the recommended links. Any other
     * value leaves parent emptied.
     */
    @Suppress("ComplexMethod", "NestedBlockDepth")
    fun bindItemList(ctx: Context, parent: ViewGroup, list: JSONArray, type: Int) {
        // Recycled holders call this again with the same container, so without this clear the
        // views of the previous binding would stay and the new ones would be appended after them.
        parent.removeAllViews()
        when (type) {
            70 -> {
                val count = list.length()
                for (i in 0 until count) {
                    val poOb = list.optJSONObject(i)
                    // Inflating with attachToRoot false uses parent's layout params but leaves the
                    // view detached until addView at the end of the loop.
                    val view = LayoutInflater.from(ctx)
                        .inflate(R.layout.sub_channel_membership_item, parent, false)
                    val ivOpen = view.findViewById<ImageView>(R.id.right_arrow)
                    val tvTitle = view.findViewById<TextView>(R.id.news_list_item_title)
                    val layout = view.findViewById<LinearLayout>(R.id.news_list_item_layout)
                    // The unread dot starts hidden below and only entries of type 0 can show it.
                    val indicator = view.findViewById<View>(R.id.new_function_hint)
                    val divider = view.findViewById<View>(R.id.membership_divider)
                    tvTitle.text = poOb.optString("name", "")
                    tvTitle.setTextColor(ColorUtils.getColor(view.context, R.color.Gray1))
                    ivOpen.visibility = View.VISIBLE
                    indicator.visibility = View.GONE
                    // Only the last entry drops its divider; with three entries, i = 0 and i = 1
                    // show one and i = 2 does not.
                    divider.visibility = if (i == list.length() - 1) View.GONE else View.VISIBLE
                    // Entry type 0 is the push-history row and 1 uses callback code 1; any other
                    // type gets no click listener at all.
                    when (poOb.optInt("type")) {
                        0 -> {
                            val prefKeyPushUnread = ctx.getString(R.string.sp_is_push_history_unread)
                            // The unread flag defaults to true, so the dot shows until something
                            // stores false under this key.
                            val isPushHistoryUnread =
                                preferences.getBoolean(prefKeyPushUnread, true)
                            indicator.visibility = if (isPushHistoryUnread) View.VISIBLE else View.GONE
                            // The dot view is passed to ClickDispatcher with code 4 along with the
                            // adapter, so the handler receives the same view this binding shows.
                            layout.setOnClickListener(ClickDispatcher(4, this, indicator))
                        }
                        1 -> {
                            // Same callback class the text-size row uses with code 0, the
                            // membership card with codes 2 to 4 and the logout row with code 5.
                            layout.setOnClickListener(BannerImageCallbackWithLayout(this, 1))
                        }
                        else -> {}
                    }
                    parent.addView(view)
                }
            }
            30 -> {
                val count = list.length()
                for (i in 0 until count) {
                    // Entries that are not JSON objects are skipped without leaving a gap.
                    val onOb = list.optJSONObject(i) ?: continue
                    val view = LayoutInflater.from(ctx)
                        .inflate(R.layout.sub_channel_others_item_container, parent, false)
                    // Container for this group's sub-items. It is handed to NavItemClickListener
                    // together with the arrow and title views, so the listener works on this
                    // group's own views.
                    val dropChild = view.findViewById<LinearLayout>(R.id.others_item_child_container)
                    val ivOpen = view.findViewById<ImageView>(R.id.others_item_group_arrow)
                    val tvTitle = view.findViewById<TextView>(R.id.others_item_group_title)
                    val layout = view.findViewById<RelativeLayout>(R.id.others_item_group_layout)
                    tvTitle.text = onOb.optString("name", "")
                    tvTitle.setTextColor(ColorUtils.getColor(ctx, R.color.black))
                    // The listener is attached to every group, including groups that get no
                    // children below.
                    layout.setOnClickListener(NavItemClickListener(this, ctx, onOb, dropChild, ivOpen, tvTitle))
                    // Only type-0 groups with a "list" key get children and a visible arrow; every
                    // other group shows its title alone.
                    if (onOb.optInt("type") == 0 && onOb.has("list")) {
                        ivOpen.visibility = View.VISIBLE
                        // If "list" is not an array this throws, and the caller's runCatching ends
                        // binding of the whole card at this point, leaving the groups added so
                        // far.
                        val jaChild = onOb.getJSONArray("list")
                        val childCount = jaChild.length()
                        for (j in 0 until childCount) {
                            val view2 = LayoutInflater.from(ctx).inflate(R.layout.sub_channel_others_item, dropChild, false)
                            val viewTopLine = view2.findViewById<View>(R.id.others_item_child_topLine)
                            val viewBottomLine = view2.findViewById<View>(R.id.others_item_child_bottomLine)
                            // The first matching branch wins, so a single child (j = 0 is also the
                            // last index) shows only its top line. With three children, j = 0
                            // shows the top line, j = 1 neither and j = 2 the bottom line.
                            when (j) {
                                0 -> {
                                    viewTopLine.visibility = View.VISIBLE
                                    viewBottomLine.visibility = View.GONE
                                }
                                jaChild.length() - 1 -> {
                                    viewTopLine.visibility = View.GONE
                                    viewBottomLine.visibility = View.VISIBLE
                                }
                                else -> {
                                    viewTopLine.visibility = View.GONE
                                    viewBottomLine.visibility = View.GONE
                                }
                            }
                            // getJSONObject throws on a non-object child, which, as above, stops
                            // the rest of the card.
                            val po2Ob = jaChild.getJSONObject(j)
                            val tvTitle2 = view2.findViewById<TextView>(R.id.others_item_child_title)
                            tvTitle2.text = po2Ob.optString("name", "")
                            // Clicks are taken on the child's title text, not on the whole child
                            // row.
                            tvTitle2.setOnClickListener(LinkClickListener(this, po2Ob, ctx))
                            val ivIcon = view2.findViewById<ImageView>(R.id.others_item_child_icon)
                            // With smallicon the icon is shown and loaded asynchronously into the
                            // ImageView through Coil's image loader for that context; without it
                            // the icon is hidden, so no old image lingers.
                            if (po2Ob.has("smallicon")) {
                                ivIcon.visibility = View.VISIBLE
                                val strUrl = po2Ob.getString("smallicon")
                                val imageLoader = Coil.imageLoader(ivIcon.context)
                                val imageRequest = ImageRequest.Builder(ivIcon.context)
                                imageRequest.data(strUrl)
                                imageRequest.target(ivIcon)
                                imageLoader.enqueue(imageRequest.build())
                            } else {
                                ivIcon.visibility = View.GONE
                            }
                            // Children go into dropChild, not parent; only the group container is
                            // added to parent below.
                            dropChild.addView(view2)
                        }
                    } else {
                        ivOpen.visibility = View.GONE
                    }
                    parent.addView(view)
                }
            }
            10 -> {
                // Collects the fixed entry first and then every object from list, so each server
                // entry sits one place later than in list.
                val listItems: ArrayList<JSONObject> = ArrayList()
                // Fixed first entry that opens a web page
                val jobFirstEntry = JSONObject()
                jobFirstEntry.put("name", "範例新聞")
                jobFirstEntry.put("fileName", "https://vip.example")
                // This object goes to ClickListener like any other entry, so how it is handled
                // depends only on these three keys.
                jobFirstEntry.put("code", "openUrl")
                listItems.add(jobFirstEntry)

                val count = list.length()
                // When count is 0 the range is empty and only the fixed entry is shown.
                for (i in 0..count - 1) {
                    val onOb = list.optJSONObject(i)
                    if (onOb != null) listItems.add(onOb)
                }

                // Compared with each entry's name to choose the topic icon.
                val strTopicTitle = "專題報導"
                for ((index, ob) in listItems.withIndex()) {
                    val view = LayoutInflater.from(ctx).inflate(R.layout.sub_channel_recommend_item, parent, false)
                    val tvTitle = view.findViewById<TextView>(R.id.recommend_item_title)
                    val ivIcon = view.findViewById<ImageView>(R.id.recommend_item_img)
                    val layout = view.findViewById<LinearLayout>(R.id.recommend_item_layout)

                    val strTitle = ob.optString("name")
                    tvTitle.text = strTitle
                    // Index 0 always gets the link icon; later entries get the topic icon only
                    // when their name equals strTopicTitle exactly. Example: entries [fixed, A,
                    // strTopicTitle] give link, link, topic.
                    ivIcon.setImageResource(if (index == 0 || strTitle != strTopicTitle) R.mipmap.bg_link_ad else R.mipmap.bg_link_topic)
                    // index counts the fixed entry, so the i-th object of list reaches
                    // ClickListener as i + 1.
                    layout.setOnClickListener(ClickListener(this, ctx, ob, index, 1))
                    parent.addView(view)
                }
            }
        }
    }

    /**
     * Fills the layout-style row: its title from item, the selection from the stored
     * setting_layout_type (default 1), and one OptionClickListener per option with codes 0, 1 and
     * 2, the same values updateLayoutSelection understands.
     */
    fun bindLayoutSetting(holder: LinkCardHolder, item: JSONObject) {
        val binding = holder.binding
        binding.valueText.text = item.optString("name", "")
        updateLayoutSelection(preferences.getInt("setting_layout_type", 1), holder)
        binding.footerLayout.setOnClickListener(OptionClickListener(this, holder, 0))
        (binding.frameContainer as LinearLayout).setOnClickListener(OptionClickListener(this, holder, 1))
        (binding.moreButton as LinearLayout).setOnClickListener(OptionClickListener(this, holder, 2))
    }

    /**
     * Shows the label for the stored setting_text_size (default 1). Values 0 to 5 map to six
     * labels from small to maximum; any other stored value leaves the text as it was from the last
     * binding. The row's click uses callback code 0.
     */
    fun bindTextSizeSetting(holder: LinkCardHolder) {
        val idx = preferences.getInt("setting_text_size", 1)
        val textView = holder.binding.bottomDivider as TextView
        when (idx) {
            0 -> textView.setText(R.string.textSetting_title_small)
            1 -> textView.setText(R.string.textSetting_title_default)
            2 -> textView.setText(R.string.textSetting_title_large)
            3 -> textView.setText(R.string.textSetting_title_bigger)
            4 -> textView.setText(R.string.textSetting_title_xlarge)
            5 -> textView.setText(R.string.textSetting_title_maximum)
        }

        (holder.binding.middleDivider as LinearLayout).setOnClickListener(
            BannerImageCallbackWithLayout(this, 0)
        )
    }

    /**
     * Redraws only the first row whose raw "type" equals type and then stops, so later rows of
     * that type are not refreshed. Because the raw field is compared, membership rows match 50,
     * not 501 or 502, and an absent type matches 0.
     */
    fun refreshItemType(type: Int) {
        val count = items.length()
        for (i in 0 until count) {
            val item = items.optJSONObject(i)
            if (item != null && item.optInt("type") == type) {
                notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Persists the choice, keeps layoutType in step and repaints the given holder at once, so the
     * row changes without a notify call. KTX edit applies by default, so the write reaches storage
     * asynchronously.
     */
    fun saveLayoutType(type: Int, holder: LinkCardHolder) {
        preferences.edit {
            putInt("setting_layout_type", type)
        }

        layoutType = type
        updateLayoutSelection(type, holder)
    }

    /**
     * Live length of items; after changing or replacing the array the caller needs a notify call
     * so RecyclerView picks up the new rows.
     */
    override fun getItemCount(): Int {
        return items.length()
    }

    /**
     * Returns the row's "type", mapping 50 to 501 with membership permission and 502 without. A
     * missing row or a missing or non-integer type makes the getters throw; the failure is caught
     * and 0 is returned, which onCreateViewHolder turns into the settings card and
     * onBindViewHolder leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        // runCatching is inline, so the return inside it leaves getItemViewType directly; the
        // final return 0 runs only after a failure.
        runCatching {
            var type = items.getJSONObject(position).getInt("type")
            if (type == 50) {
                type = if (membership.hasPermission) {
                    501
                } else {
                    502
                }
            }
            return type
        }.onFailure {
            it.toString()
        }
        return 0
    }

    /**
     * Dispatches on the holder's view type, the value getItemViewType gave for this row, so each
     * cast matches the holder onCreateViewHolder built for it. Most branches read the row inside
     * runCatching; a JSON error stops that branch where it occurs and leaves the rest of the row
     * as it was bound before.
     */
    @Suppress("LongMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            20 -> {
                val h0 = holder as LinkCardHolder
                val binding = h0.binding

                // The listener is removed before isChecked is set, so restoring the saved state
                // does not fire BotSwitchListener; it is reattached afterwards for user changes.
                val switch = binding.appBar as Switch
                switch.setOnCheckedChangeListener(null)
                // Reads the default shared preferences, not the preferences given to the adapter;
                // IS_OPEN_BOT defaults to true.
                val prefs = PreferenceManager.getDefaultSharedPreferences(h0.itemView.context)
                switch.isChecked = prefs.getBoolean("IS_OPEN_BOT", true)
                switch.setOnCheckedChangeListener(BotSwitchListener(this, h0, prefs))

                // Visible unless the display mode is "N"; an item_list child of type 3 below can
                // still hide it, because it runs afterwards.
                binding.rootLayout.visibility = if (NewsGlobals.displayMode != "N") View.VISIBLE else View.GONE

                run {
                    runCatching {
                        val item = items.getJSONObject(position)

                        // Each child of item_list configures one part of the card by its type;
                        // without item_list only the bot switch and this visibility are set.
                        if (item.has("item_list")) {
                            val childArray = item.getJSONArray("item_list")
                            val childCount = childArray.length()
                            for (i in 0 until childCount) {
                                val childItem = childArray.getJSONObject(i)
                                when (childItem.getInt("type")) {
                                    0 -> {
                                        // Child type 0 sets the footer text and gives the top
                                        // section OptionClickListener code 3, next to the codes 0
                                        // to 2 of the layout options.
                                        binding.footerText.text = childItem.optString("name", "")
                                        (binding.topDivider as LinearLayout).setOnClickListener(OptionClickListener(this, h0, 3))
                                    }
                                    1 -> bindLayoutSetting(h0, childItem)
                                    2 -> bindTextSizeSetting(h0)
                                    // Types 3 and 4 only hide sections; nothing in this branch
                                    // shows them again, so a recycled holder keeps them hidden
                                    // unless rebuilt.
                                    3 -> binding.rootLayout.visibility = View.GONE
                                    4 -> binding.headerLayout.visibility = View.GONE
                                }
                            }
                        }
                    }.onFailure {
                        it.toString()
                    }
                }
            }
            30 -> {
                val topicHolder = holder as TopicCardHolder
                val binding = topicHolder.binding

                run {
                    runCatching {
                        val item = items.getJSONObject(position)
                        val context = binding.cardView.context
                        val childArray = binding.layout
                        val list = item.getJSONArray("item_list")
                        // The holder's view type is 30 here, so bindItemList builds the expandable
                        // groups into the card's layout.
                        bindItemList(context, childArray, list, topicHolder.itemViewType)
                    }.onFailure {
                        it.toString()
                    }
                }
            }
            40 -> {
                val holder1 = holder as VideoCardHolder
                val binding = holder1.binding
                run {
                    runCatching {
                        val item = items.getJSONObject(position)
                        // Only the first entry of item_list is shown; an empty or absent list
                        // leaves the card untouched.
                        if (item.has("item_list") && item.getJSONArray("item_list").length() > 0) {
                            val obChild = item.getJSONArray("item_list").getJSONObject(0)
                            (binding.e as TextView).text = obChild.optString("name", "")
                            (binding.d as TextView).text = obChild.optString("sub", "")
                            (binding.c as CardView).setOnClickListener(LinkClickListener(this, holder1, obChild))
                        }
                    }.onFailure {
                        it.toString()
                    }
                }
            }
            70 -> {
                val h4 = holder as ListCardHolder
                val binding = h4.binding

                run {
                    runCatching {
                        val item = items.getJSONObject(position)
                        val context = binding.cardView.context
                        val childArray = binding.layout
                        val list = item.getJSONArray("item_list")
                        // View type 70, so bindItemList builds the membership entries with their
                        // dividers and unread dot.
                        bindItemList(context, childArray, list, h4.itemViewType)
                    }.onFailure {
                        it.toString()
                    }
                }
            }
            // Both membership view types share this branch, which checks membership.hasPermission
            // again rather than the view type to choose the holder cast.
            501, 502 -> {
                if (membership.hasPermission) {
                    val browserHolder = holder as ImageCardHolder
                    val binding = browserHolder.binding

                    // An empty or null product name hides the name row; otherwise the row is made
                    // visible and the name goes into subTitleView.
                    if (TextUtils2.isEmpty(membership.productName)) {
                        (binding.productNameView as TextView).visibility = View.GONE
                    } else {
                        (binding.productNameView as TextView).visibility = View.VISIBLE
                        (binding.subTitleView as TextView).text = membership.productName
                    }

                    // Same rule for the expiry: empty or null hides the row, otherwise the time
                    // goes into subExpireTimeView.
                    if (TextUtils2.isEmpty(membership.expireTime)) {
                        (binding.expireTimeView as TextView).visibility = View.GONE
                    } else {
                        (binding.expireTimeView as TextView).visibility = View.VISIBLE
                        (binding.subExpireTimeView as TextView).text = membership.expireTime
                    }
                    (binding.pageLayout as ConstraintLayout).setOnClickListener(BannerImageCallbackWithLayout(this, 2))
                    (binding.taskBadgeLayout as ConstraintLayout).setOnClickListener(BannerImageCallbackWithLayout(this, 3))
                    (binding.readingAnalysisLayout as ConstraintLayout).setOnClickListener(BannerImageCallbackWithLayout(this, 4))
                } else {
                    val switchHolder = holder as ArticleCardHolder
                    val binding = switchHolder.data
                    // One SwitchTask with code 7 serves both controls; the two controllers differ
                    // only by 0 for the button and 1 for the card.
                    val listener = SwitchTask(this, 7)
                    (binding.secondaryView as Button).setOnClickListener(ChannelVideoController(listener, 0))
                    (binding.primaryView as CardView).setOnClickListener(ChannelVideoController(listener, 1))
                }
            }
            999 -> {
                val h5 = holder as BannerCardHolder
                val binding = h5.binding

                run {
                    runCatching {
                        // The row's name becomes the text, and clicks on that text use callback
                        // code 5.
                        val item = items.getJSONObject(position)
                        (binding.textView as TextView).text = item.optString("name", "")
                        (binding.textView as TextView).setOnClickListener(BannerImageCallbackWithLayout(this, 5))
                    }.onFailure {
                        it.toString()
                    }
                }
            }
            10 -> {
                val h6 = holder as PhotoCardHolder
                val binding = h6.data

                run {
                    runCatching {
                        // Sets the card title from the row's name; bindItemList then adds the
                        // fixed entry plus the row's item_list objects.
                        val item = items.getJSONObject(position)
                        (binding.secondaryView as TextView).text = item.optString("name", "")
                        val context = (binding.rootView as CardView).context
                        val nbChild = binding.primaryView as LinearLayout
                        val list = item.getJSONArray("item_list")
                        bindItemList(context, nbChild, list, h6.itemViewType)
                    }.onFailure {
                        it.toString()
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout for each view type without attaching it and looks up each required child
     * with AppHelpers.findChildViewById. A missing view throws NullPointerException naming the
     * resource, so a layout mismatch shows at creation rather than at bind. View types 20, 0 and
     * every unlisted value fall through to the settings card.
     */
    @Suppress("LongMethod")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            10 -> {
                val v10 = layoutInflater.inflate(R.layout.sub_channel_recommend_layout, parent, false)
                val matchedView = R.id.recommend_items
                val root2 = AppHelpers.findChildViewById(matchedView, v10) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v10.resources.getResourceName(matchedView)}")
                // Each layout root is cast to CardView, so a root of any other class fails here
                // with ClassCastException.
                val card2 = v10 as CardView
                val matchedView2 = R.id.recommend_title
                val title2 = AppHelpers.findChildViewById(matchedView2, v10) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v10.resources.getResourceName(matchedView2)}")
                // The card root, the item container and the title are the three views the view
                // type 10 bind later reads.
                return PhotoCardHolder(GenericBinding(card2, 10, root2, title2))
            }
            30 -> {
                val v30 = layoutInflater.inflate(R.layout.sub_channel_others_layout, parent, false)
                val matchedView = R.id.others_items
                val root3 = AppHelpers.findChildViewById(matchedView, v30) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v30.resources.getResourceName(matchedView)}")
                val card3 = v30 as CardView
                // The same ChannelCardHolder shape, a card plus its item container, is used for
                // view type 70 below.
                return TopicCardHolder(ChannelCardHolder(card3, root3))
            }
            40 -> {
                val v40 = layoutInflater.inflate(R.layout.sub_channel_member_layout, parent, false)
                val matchedView = R.id.member_icon
                val img = AppHelpers.findChildViewById(matchedView, v40) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ${v40.resources.getResourceName(matchedView)}"
                )
                val root4 = v40 as CardView
                val matchedView2 = R.id.member_sub_title
                val subTitle4 = AppHelpers.findChildViewById(matchedView2, v40) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v40.resources.getResourceName(matchedView2)}")

                val matchedView3 = R.id.member_title
                val title4 = AppHelpers.findChildViewById(matchedView3, v40) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${v40.resources.getResourceName(matchedView3)}")

                // The view type 40 bind writes the two text views and sets a click on the card
                // root.
                return VideoCardHolder(k_2(root4, root4, subTitle4, title4, 23))
            }
            70 -> {
                val v70 = layoutInflater.inflate(R.layout.sub_channel_membership_layout, parent, false)
                val matchedView = R.id.sub_channel_membership_items
                val root5 = AppHelpers.findChildViewById(matchedView, v70) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${v70.resources.getResourceName(matchedView)}")
                val card5 = v70 as CardView
                return ListCardHolder(ChannelCardHolder(card5, root5))
            }
            999 -> {
                val v999 = layoutInflater.inflate(R.layout.sub_channel_logout_layout, parent, false)
                val matchedView = R.id.logout_textView
                val text999 = AppHelpers.findChildViewById(matchedView, v999) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ${v999.resources.getResourceName(matchedView)}"
                )
                val root6 = v999 as CardView
                // The bind casts this binding's textView to TextView, so text999 must be the view
                // passed here.
                return BannerCardHolder(AdapterHolder(20, root6, text999))
            }
            501 -> {
                // Every id looked up below must exist in the layout or creation throws, whatever
                // the binding later keeps.
                val iab_layout = layoutInflater.inflate(R.layout.sub_channel_iab_layout, parent, false)
                val matchedView = R.id.iab_fragment_product_expireTime
                val expireTime501 = AppHelpers.findChildViewById(matchedView, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView)}")

                val matchedView2 = R.id.iab_fragment_product_name
                val productName501 = AppHelpers.findChildViewById(matchedView2, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView2)}")

                val matchedView3 = R.id.iab_icon
                val icon501 = AppHelpers.findChildViewById(matchedView3, iab_layout) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView3)}")

                val matchedView4 = R.id.iab_icon_1
                val iconBtn1501 = AppHelpers.findChildViewById(matchedView4, iab_layout) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView4)}")

                val matchedView5 = R.id.iab_icon_2
                val iconBtn2501 = AppHelpers.findChildViewById(matchedView5, iab_layout) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView5)}")

                val matchedView6 = R.id.iab_icon_rtick_s
                val iconArrow501 = AppHelpers.findChildViewById(matchedView6, iab_layout) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView6)}")

                val root501 = iab_layout as CardView
                val matchedView7 = R.id.iab_layout_iab_page
                val layout501 = AppHelpers.findChildViewById(matchedView7, iab_layout) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView7)}")

                val matchedView8 = R.id.iab_sub_expireTime
                val subExpireTime2 = AppHelpers.findChildViewById(matchedView8, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView8)}")

                val matchedView9 = R.id.iab_sub_title
                val subTitle501 = AppHelpers.findChildViewById(matchedView9, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView9)}")

                val matchedView10 = R.id.iab_title
                val title10 = AppHelpers.findChildViewById(matchedView10, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView10)}")

                val matchedView11 = R.id.line
                val line501 = AppHelpers.findChildViewById(matchedView11, iab_layout) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView11)}")

                val matchedView12 = R.id.line_1
                val line12 = AppHelpers.findChildViewById(matchedView12, iab_layout) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView12)}")

                val matchedView13 = R.id.line_2
                val line13 = AppHelpers.findChildViewById(matchedView13, iab_layout) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView13)}")

                val matchedView14 = R.id.reading_analysis
                val readingAnalysis501 = AppHelpers.findChildViewById(matchedView14, iab_layout) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView14)}")

                val matchedView15 = R.id.task_badge
                val taskBadge501 = AppHelpers.findChildViewById(matchedView15, iab_layout) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView15)}")

                val matchedView16 = R.id.title_1
                val title16 = AppHelpers.findChildViewById(matchedView16, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView16)}")

                val matchedView17 = R.id.title_2
                val title17 = AppHelpers.findChildViewById(matchedView17, iab_layout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iab_layout.resources.getResourceName(matchedView17)}")

                // The binding carries the root plus the seven views the membership bind reads: the
                // two name and two expiry text views and the three clickable layouts.
                val browserBinding = BrowserBinding(0)
                browserBinding.rootView = root501
                browserBinding.expireTimeView = expireTime501
                browserBinding.productNameView = productName501
                browserBinding.pageLayout = layout501
                browserBinding.subExpireTimeView = subExpireTime2
                browserBinding.subTitleView = subTitle501
                browserBinding.readingAnalysisLayout = readingAnalysis501
                browserBinding.taskBadgeLayout = taskBadge501
                return ImageCardHolder(browserBinding)
            }
            502 -> {
                // Non-member card; the bind later casts one binding field to Button and one to
                // CardView, matching the subscription button and this root.
                val iabNoLayout = layoutInflater.inflate(R.layout.sub_channel_iab_no_layout, parent, false)
                val root502 = iabNoLayout as CardView

                val matchedView18 = R.id.iab_no_sub_title
                val title18 = AppHelpers.findChildViewById(matchedView18, iabNoLayout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iabNoLayout.resources.getResourceName(matchedView18)}")

                val matchedView19 = R.id.iab_no_subscription
                val sub502 = AppHelpers.findChildViewById(matchedView19, iabNoLayout) as Button?
                    ?: throw NullPointerException("Missing required view with ID: ${iabNoLayout.resources.getResourceName(matchedView19)}")

                val matchedView20 = R.id.iab_no_title
                val title502 = AppHelpers.findChildViewById(matchedView20, iabNoLayout) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${iabNoLayout.resources.getResourceName(matchedView20)}")

                return ArticleCardHolder(
                    GenericBinding(root502, 9, root502, sub502)
                )
            }
            else -> {
                // Settings card shared by view type 20, the fallback 0 and any unknown value. Each
                // of the 29 lookups below must succeed before the holder is built.
                val contentView = layoutInflater.inflate(R.layout.sub_channel_setting_layout, parent, false)
                val matchedView21 = R.id.settings_items
                val root21 = AppHelpers.findChildViewById(matchedView21, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView21)}")

                val matchedView22 = R.id.settings_items_bot_layout
                val botLayout = AppHelpers.findChildViewById(matchedView22, contentView) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView22)}")

                val matchedView23 = R.id.settings_items_bot_switch
                val botSwitch = AppHelpers.findChildViewById(matchedView23, contentView) as Switch?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView23)}")

                val matchedView24 = R.id.settings_items_bot_text
                val text24 = AppHelpers.findChildViewById(matchedView24, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView24)}")

                val matchedView25 = R.id.settings_items_cache_layout
                val cacheLayout = AppHelpers.findChildViewById(matchedView25, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView25)}")

                val matchedView26 = R.id.settings_items_cache_summary
                val summary26 = AppHelpers.findChildViewById(matchedView26, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView26)}")

                val matchedView27 = R.id.settings_items_cache_title
                val title27 = AppHelpers.findChildViewById(matchedView27, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView27)}")

                val matchedView28 = R.id.settings_items_layout_large_icon
                val largeIcon28 = AppHelpers.findChildViewById(matchedView28, contentView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView28)}")

                val matchedView29 = R.id.settings_items_layout_large_text
                val largeText29 = AppHelpers.findChildViewById(matchedView29, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView29)}")

                val matchedView30 = R.id.settings_items_layout_large_type
                val largeType30 = AppHelpers.findChildViewById(matchedView30, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView30)}")

                val matchedView31 = R.id.settings_items_layout_none_icon
                val noneIcon31 = AppHelpers.findChildViewById(matchedView31, contentView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView31)}")

                val matchedView32 = R.id.settings_items_layout_none_text
                val noneText32 = AppHelpers.findChildViewById(matchedView32, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView32)}")

                val matchedView33 = R.id.settings_items_layout_none_type
                val noneType33 = AppHelpers.findChildViewById(matchedView33, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView33)}")

                val matchedView34 = R.id.settings_items_layout_small_icon
                val smallIcon34 = AppHelpers.findChildViewById(matchedView34, contentView) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView34)}")

                val matchedView35 = R.id.settings_items_layout_small_text
                val smallText35 = AppHelpers.findChildViewById(matchedView35, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView35)}")

                val matchedView36 = R.id.settings_items_layout_small_type
                val smallType36 = AppHelpers.findChildViewById(matchedView36, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView36)}")

                val matchedView37 = R.id.settings_items_layout_summary
                val summary37 = AppHelpers.findChildViewById(matchedView37, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView37)}")

                val matchedView38 = R.id.settings_items_layout_title
                val layoutTitle = AppHelpers.findChildViewById(matchedView38, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView38)}")

                val matchedView39 = R.id.settings_items_offline_layout
                val offlineLayout = AppHelpers.findChildViewById(matchedView39, contentView) as RelativeLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView39)}")

                val matchedView40 = R.id.settings_items_offline_switch
                val offlineSwitch40 = AppHelpers.findChildViewById(matchedView40, contentView) as Switch?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView40)}")

                val matchedView41 = R.id.settings_items_offline_title
                val offlineTitle41 = AppHelpers.findChildViewById(matchedView41, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView41)}")

                val matchedView42 = R.id.settings_items_push
                val push42 = AppHelpers.findChildViewById(matchedView42, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView42)}")

                val matchedView43 = R.id.settings_items_push_layout
                val pushLayout43 = AppHelpers.findChildViewById(matchedView43, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView43)}")

                val matchedView44 = R.id.settings_items_textSize_layout
                val textLayout44 = AppHelpers.findChildViewById(matchedView44, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView44)}")

                val matchedView45 = R.id.settings_items_textSize_summary
                val summary45 = AppHelpers.findChildViewById(matchedView45, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView45)}")

                val matchedView46 = R.id.settings_items_textSize_title
                val title46 = AppHelpers.findChildViewById(matchedView46, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView46)}")

                val matchedView47 = R.id.settings_items_video_layout
                val videoLayout47 = AppHelpers.findChildViewById(matchedView47, contentView) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView47)}")

                val matchedView48 = R.id.settings_items_video_summary
                val videoSummary48 = AppHelpers.findChildViewById(matchedView48, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView48)}")

                val matchedView49 = R.id.settings_items_video_title
                val videoTitle49 = AppHelpers.findChildViewById(matchedView49, contentView) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(matchedView49)}")

                // Arguments are positional, so their order has to follow ContentLayoutBinding's
                // constructor; the bind and updateLayoutSelection read the fields by name.
                return LinkCardHolder(
                    ContentLayoutBinding(
                        contentView as CardView, botLayout, botSwitch, cacheLayout, largeIcon28,
                        largeText29, largeType30, noneIcon31, noneText32,
                        noneType33, smallIcon34, smallText35, smallType36, layoutTitle,
                        offlineLayout, push42, pushLayout43, textLayout44, summary45
                    )
                )
            }
        }
    }

    /**
     * Drops any animator listener and running view animation before the holder goes back to the
     * pool, so the reused view carries no callback from its earlier binding.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().setListener(null)
        holder.itemView.clearAnimation()
        super.onViewRecycled(holder)
    }

    companion object {

        /**
         * Marks exactly one of three layout options as selected: icon and container selected
         * state, plus text colour. Kept static so it can be called with any LinkCardHolder; the
         * adapter calls it from bindLayoutSetting and saveLayoutType.
         */
        fun updateLayoutSelection(selectedType: Int, holder: LinkCardHolder) {
            val colorGray1 = ColorUtils.getColor(holder.itemView.context, R.color.Gray1)
            val colorGray3 = ColorUtils.getColor(holder.itemView.context, R.color.Gray3)
            val binding = holder.binding

            binding.backIcon.isSelected = selectedType == 0
            (binding.toolbarLayout as ImageView).isSelected = selectedType == 1
            binding.iconImage.isSelected = selectedType == 2

            binding.footerLayout.isSelected = selectedType == 0
            (binding.frameContainer as LinearLayout).isSelected = selectedType == 1
            (binding.moreButton as LinearLayout).isSelected = selectedType == 2
            // The selected option's text is Gray1 and the other two Gray3; for example
            // selectedType 2 makes subtitleText Gray1 and titleText and labelText Gray3. A value
            // outside 0 to 2 selects nothing and greys all three.
            binding.titleText.setTextColor(if (selectedType == 0) colorGray1 else colorGray3)
            binding.labelText.setTextColor(if (selectedType == 1) colorGray1 else colorGray3)
            binding.subtitleText.setTextColor(if (selectedType == 2) colorGray1 else colorGray3)
        }

        /**
         * Sends a click event with a fixed action, category, page, section and option; only
         * content varies, passed as the term.
         */
        fun trackClick(context: Context, content: String) {
            AnalyticsTracker.trackEvent(
                context, EventAction.click_item,
                EventCategory.drawer_event,
                DrawerHomePage,
                AppSection.app_other,
                SettingsOption,
                term = content
            )
        }
    }
}
