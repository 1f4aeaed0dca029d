/*
 * Builds Firebase Analytics events from a page object, an app section and a sub-type object, then
 * logs them through a single shared FirebaseAnalytics instance. Every public track method funnels
 * into trackEvent, which derives the page URL with getPageUrl and the category path with
 * buildCategoryPath and the getCat2 to getCat4 helpers. It also stamps date and time fields
 * through putDateParams and refreshes user properties from NewsGlobals and account
 * SharedPreferences. Page history is shared state: trackEvent writes the current page URL into
 * NewsGlobals.previousPage, so the next call can report it as the previous page. The narrower
 * track methods only fix some arguments and forward the rest.
 */
package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable

import app.news.util.NewsGlobals
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A singleton, so the previous-page field and the analytics instance are shared by every caller in
 * the process.
 */
object AnalyticsTracker {

    /**
     * Holds the previous page sent with the latest event. Each trackEvent call overwrites it with
     * either the caller's previousPage argument or NewsGlobals.previousPageView. The trackEvent
     * parameter of the same name shadows it, which is why trackEvent writes it as
     * this.previousPage.
     */
    private var previousPage: String = ""

    /**
     * Public and nullable, and it starts out null. trackEvent and setUserProperties both reassign
     * it from FirebaseAnalytics.getInstance, and every use goes through ?. so calls made while it
     * is null are silently skipped.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null


    /**
     * Joins "newsapp", the section value, cat2 and, for six sub-types, cat3 into one " > "
     * separated path. Example: a CateEventAppNews with cateId 5 and cateName "X" in section value
     * v gives "newsapp > v > 5,X > 5,X", because getCat2 and getCat3 format that type the same
     * way.
     */
    fun buildCategoryPath(cat1_Type: AppSection, subType: e_2): String {
        val cat1 = cat1_Type.value
        val cat2 = getCat2(subType)
        val cat3 = getCat3(subType)
        // The first two branches produce the same four-segment path. Each of the six types they
        // test has a non-null getCat3 result, so "null" is never interpolated into the string.
        // Every other sub-type gets only three segments.
        return when {
            subType is AuthorListData -> "newsapp > $cat1 > $cat2 > $cat3"
            subType is CateEventAppNews || subType is VideoEventAppNews || subType is StoryEventAppNews || subType is Paper || subType is CateWithSubcateEvent -> "newsapp > $cat1 > $cat2 > $cat3"
            else -> "newsapp > $cat1 > $cat2"
        }
    }

    /**
     * Maps the sub-type to the "id,name" text for the second category level. Fixed options use the
     * id 0 with a literal label, and the in-app browser option has no id prefix. Event types take
     * their id and name from their own fields, so StoryEventAppNews reports its upper category
     * here. CateWithSubcateEvent pairs a fixed id with its own cateName. Unknown types yield an
     * empty string, never null.
     */
    fun getCat2(subType: e_2): String = when (subType) {
        is HomeOption -> "0,首頁"
        is CategoryMenuOption -> "0,類別選單頁"
        is FavoritesOption -> "0,我的收藏"
        is Paper -> "0,報紙新聞"
        is SearchOption -> "0,搜尋"
        is ProductOrderOption -> "0,商品訂購"
        is MemberOption -> "0,會員"
        is SettingsOption -> "0,設定"
        is PushHistoryOption -> "0,歷史推播"
        is OtherOption -> "0,其他"
        is BehindTheScenesOption -> "0,聽幕後"
        is InAppBrowserOption -> "in App browser"
        is FriendTrialRulesOption -> "0,好友試閱規則說明"
        is ShareRecordOption -> "0,分享紀錄"
        is AuthorCatalogOption -> "0,作者清單"
        is AuthorListOption -> "0,作者列表"
        is StoryEventAppNews -> "${subType.upperCategoryId},${subType.upperCategoryName}"
        is AuthorListData -> "0,作者列表"
        is CateEventAppNews -> "${subType.cateId},${subType.cateName}"
        is VideoEventAppNews -> "${subType.cateId},${subType.cateName}"
        is CateWithSubcateEvent -> "124850,${subType.cateName}"
        else -> ""
    }

    /**
     * Gives the third category level only for event-like sub-types and returns null for all other
     * options. When it returns null, Bundle.putString in trackEvent stores a null "cat_3" value.
     */
    fun getCat3(subType: e_2): String? = when (subType) {
        is CateEventAppNews -> "${subType.cateId},${subType.cateName}"
        is VideoEventAppNews -> "${subType.cateId},${subType.cateName}"
        is StoryEventAppNews -> "${subType.categoryId},${subType.categoryName}"
        is AuthorListData -> "${subType.authorId},${subType.authorName}"
        is Paper -> "${subType.pageOrder},${subType.pageName}"
        is CateWithSubcateEvent -> "${subType.subCateId},${subType.subCateName}"
        else -> null
    }

    /**
     * Returns the same "id,name" text as getCat3 for the same six types, only with the branches in
     * a different order. As a result, "cat_3" and "cat_4" always carry equal values.
     */
    fun getCat4(subType: e_2): String? = when (subType) {
        is CateEventAppNews -> "${subType.cateId},${subType.cateName}"
        is VideoEventAppNews -> "${subType.cateId},${subType.cateName}"
        is StoryEventAppNews -> "${subType.categoryId},${subType.categoryName}"
        is Paper -> "${subType.pageOrder},${subType.pageName}"
        is AuthorListData -> "${subType.authorId},${subType.authorName}"
        is CateWithSubcateEvent -> "${subType.subCateId},${subType.subCateName}"
        else -> null
    }

    @JvmStatic
    fun getPageUrl(page: d_2): String = when (page) {
        is NewsCategoryMenuPage -> "acme/類別選單頁"
        is NewsChannelIndex -> if (NewsGlobals.appVersionName == "video") "acme/影音/主頁" else "acme/主頁/${page.channelName}"

        is NewsArticle -> "acme/文章/${page.newsId} - ${page.title}"
        is VideoArticle -> "acme/影音/內文/${page.newsId} - ${page.title}"
        is VipHomePage -> "vip/首頁"
        is VipCategoryMenuPage -> "vip/類別選單頁"
        is VipLatestArticlesPage -> "vip/最新文章頁"
        is VipChannelIndex -> "vip/主頁/${page.channelName}"
        is VipNytSubcategory -> "vip/主頁/紐時精選/${page.subcategoryName}"
        is VipArticle -> "vip/文章/${page.newsId} - ${page.title}"
        is VipComment -> "vip/留言/${page.newsId} - ${page.title}"
        is Newspaper -> "vip/報紙新聞/報版頁/${page.paperDate}/${page.paperPageOrder}/${page.paperPageName}"
        is NewspaperArticle -> "vip/報紙新聞/文章/${page.paperDate}/${page.paperPageOrder}/${page.paperPageName}/${page.newsId} - ${page.title}"
        is SubscriptionHomePage -> "訂閱/訂閱專區主頁"
        is SubscriptionFaqPage -> "訂閱/常見問題"
        is AiSearchResultPage -> " 搜尋/搜尋結果/AI搜尋/主頁"
        is AllSearchResultPage -> " 搜尋/搜尋結果/全部/主頁"
        is NewsSearchResultPage -> " 搜尋/搜尋結果/acme/主頁"
        is VipSearchResultPage -> " 搜尋/搜尋結果/vip/主頁"
        is MemberLoginPage -> "會員/會員登入"
        is MemberInfoPage -> "會員/會員資訊"
        is DrawerHomePage -> "drawer/主頁"
        is FontSizeSettingPage -> "drawer/字級大小設定"
        is PushHistoryPage -> "drawer/歷史推播"
        is VideoAutoplaySettingPage -> "drawer/新聞影音自動播放"
        is AboutUsPage -> "drawer/關於我們"
        is InAppBrowser -> "Android_${page.url}"
        is GetNowPage -> {
            // For this page type the URL is whatever its inner page value's toString returns, not
            // a fixed path.
            page.page.toString()
        }

        is ShareRecordPage -> "會員/分享紀錄"
        is FriendTrialRulesPage -> "會員/好友試閱規則說明"
        is VipAuthorCatalogPage -> "vip/作者/作者清單"
        is AuthorList2 -> "vip/作者/${page.authorName}"
        is NewsFavoritesPage -> "drawer/我的收藏/acme"
        is VipFavoritesPage -> "drawer/我的收藏/vip"
        else -> ""
    }

    /**
     * Writes the local calendar fields into the default-parameter bundle that trackEvent builds.
     * It reads the clock once, through Calendar.getInstance, so every field describes the same
     * instant.
     */
    private fun putDateParams(params: Bundle) {
        // No Locale is given, so the device default locale formats the date. The day-of-week name
        // below, by contrast, is always English.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar: Calendar = Calendar.getInstance()
        val date: Date = calendar.time
        // WEEK_OF_YEAR follows the default locale's first-day-of-week rules, so the same date can
        // report different week numbers on devices with different locales.
        val weekOfYear: Int = calendar.get(Calendar.WEEK_OF_YEAR)
        val dayOfWeek: String = SimpleDateFormat("EEEE", Locale.ENGLISH)
            .format(date)
        // Buckets the local hour. Hours 5–11 give Morning, 12–17 Afternoon and 18–21 Evening.
        // Hours 22–23 and 0–4 fail the "between 4 and 22" test and so give Night. Example:
        // 14:05:09 gives hour 14, which is Afternoon.
        val daysOfHours = if (date.hours in 5..11) {
            "Morning" // 5am - 12pm
        } else if (date.hours in 12..17) {
            "Afternoon" // 12pm - 6pm
        } else if (date.hours in 18..21) {
            "Evening" // 6pm - 10pm
        } else if (!(date.hours < 22 && date.hours > 4)) {
            "Night" // 10pm - 5am
        } else {
            ""
        }
        // Produces a zero-padded 24-hour time, such as "09:05:03". By contrast, custom_hour below
        // is the unpadded hour, such as "9".
        val timeFormat: DateFormat = SimpleDateFormat("HH:mm:ss")
        params.putString("custom_date", dateFormat.format(date))
        params.putString("custom_week_of_year", "week $weekOfYear")
        params.putString("custom_day_of_week", dayOfWeek)
        params.putString("custom_parts_of_day", daysOfHours)
        params.putString("custom_time", timeFormat.format(date))
        params.putString("custom_hour", date.hours.toString())
        // Stores the short, non-daylight display name of the device's default time zone.
        params.putString("custom_timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
    }


    /**
     * Pushes login state and identity fields to the shared FirebaseAnalytics instance. The
     * auth_type and custom_user_id writes happen before getInstance reassigns the field. From
     * trackEvent that ordering does no harm, because trackEvent has already assigned the instance.
     */
    private fun setUserProperties(
        application: UdnNewsApplication,
    ) {
        // NewsGlobals keeps an empty string for "not set". These three lines turn that into null,
        // so no empty string is sent as a property value.
        val memberAccount: String? = if(NewsGlobals.memberAccount == "") { null } else { NewsGlobals.memberAccount }
        val lastTitle: String? = if (NewsGlobals.lastTitle == "") { null } else { NewsGlobals.lastTitle }
        val lastAuthor: String? = if (NewsGlobals.lastAuthor == "") { null } else { NewsGlobals.lastAuthor }

        // The preferences file name and all the keys come from string resources, so the stored
        // values depend on those resource strings staying unchanged.
        val sp: SharedPreferences = application.getSharedPreferences(
            application.getString(R.string.sp_account_data),
            Context.MODE_PRIVATE
        )
        val currentAccount: String? =
            sp.getString(application.getString(R.string.sp_currentAccount), null)
        val currentWebAccount: String? =
            sp.getString(application.getString(R.string.sp_currentWebAccount), null)

        // When no member type is stored, this defaults to "0", so a logged-in account without a
        // stored type is labelled as a non-paying member.
        val accountType: String? = sp.getString(application.getString(R.string.sp_member_type), "0")

        // Prefers the app account and falls back to the web account only when no app account is
        // stored. Example: app null and web "w" gives "w"; app "a" and web "w" gives "a"; both
        // null gives null, which means not logged in.
        val account: String? = if ((currentAccount == null) && (currentWebAccount != null)) {
            currentWebAccount
        } else {
            currentAccount
        }

        var userProperties: Bundle? = null
        if (userProperties == null) userProperties = Bundle()
        // Derives the three-way auth_type. With an account and type "1", the label is the
        // paid-member one. With an account and any other type, the label is the plain member one.
        // Without an account, the label is the not-logged-in one.
        if (account != null) {
            if (accountType == "1") {
                firebaseAnalytics?.setUserProperty("auth_type", "已登入_付費會員")
            } else {
                firebaseAnalytics?.setUserProperty("auth_type", "已登入_會員")
            }
        } else {
            firebaseAnalytics?.setUserProperty("auth_type", "未登入")
        }

        firebaseAnalytics?.setUserProperty("custom_user_id", memberAccount)

        // A failure here is only printed. The remaining properties are then still set on whatever
        // instance the field already held.
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application)
            firebaseAnalytics?.setUserId(memberAccount)
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Copies the pseudo id and the last title and author seen from NewsGlobals into user
        // properties, so they change whenever those globals change between events.
        firebaseAnalytics?.setUserProperty("custom_app_instance_id", NewsGlobals.pseudoId)
        firebaseAnalytics?.setUserProperty("custom_name", lastTitle)
        firebaseAnalytics?.setUserProperty("custom_vendor_id", lastAuthor)
    }


    /**
     * Logs one event. The steps run in this order: update the page history, set the default
     * parameters (date, device, category path and the section-based product fields), refresh the
     * user properties, build the event bundle from the non-blank arguments, and call logEvent. Any
     * exception, including a missing application instance, is caught and printed, so the event is
     * dropped without reaching the caller. The context parameter is not read.
     */
    fun trackEvent(
        context: Context? = null,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        cat1_Type: AppSection,
        subType: e_2,
        storyList: String? = null,
        term: String? = null,
        searchTerm: String? = null,
        storyTitle: String? = null,
        audioTitle: String? = null,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null, // ** 為空要帶空值
        contentLevel: String? = null,
        action: String? = null,
        status: String? = null,
        fontSize: String? = null,
        previousPage: String? = null,
        promotionId: String? = null,
        promotionName: String? = null,
        creativeName: String? = null,
        creativeSlot: String? = null,
        position: String? = null,
        method: String? = null,
        origin: String? = null,
        duration: Int? = null,
        notChangeEntrancePage: Boolean = false,
        faiParams: FaiEventParameters? = null,
        voteName: String? = null,
        pushId: String? = null,
        shareChannel: String? = null,
        reporterName: String? = null,
        videoTitle: String? = null,
        videoCurrentTime: String? = null,
        videoDuration: Int? = null,
        videoPercent: String? = null,
        videoProvider: String? = null,
        videoUrl: String? = null,
        productionMode: String? = null,
    ) {
        try {
            // Only in-app browser events that do not pass notChangeEntrancePage copy the last
            // logged page into previousPageView. This copy must run before the next line
            // overwrites previousPage, or it would capture the current page instead.
            if ((subType == InAppBrowserOption) && !notChangeEntrancePage) NewsGlobals.previousPageView =
                NewsGlobals.previousPage

            // Records this page as the one the next event will see as NewsGlobals.previousPage.
            NewsGlobals.previousPage = getPageUrl(page)

            // The !! throws when the application instance is unset. The outer catch handles it, so
            // nothing is logged.
            firebaseAnalytics =
                FirebaseAnalytics.getInstance(UdnNewsApplication.instance!!)
            val defaultEventParams = Bundle()

            putDateParams(defaultEventParams)

            val udnNewsApplication: UdnNewsApplication = UdnNewsApplication.instance!!
            // The device id, the login method and the user properties are guarded separately, so a
            // failure in them still lets the event be sent without those fields.
            try {
                defaultEventParams.putString("device_id", NewsGlobals.deviceId)
                defaultEventParams.putString("login_method", NewsGlobals.loginType)
                setUserProperties(udnNewsApplication)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Without an explicit previous page, the stored page view is used
            if (previousPage != null) {
                // An explicit argument always wins, and an empty string is accepted here too. In
                // either case, an empty value makes the check below omit custom_previous_page.
                this.previousPage = previousPage
            } else {
                this.previousPage = NewsGlobals.previousPageView
            }

            defaultEventParams.putString("event_category", eventCategory.value)
            defaultEventParams.putString("custom_page_url", getPageUrl(page))
            if (this.previousPage != "") {
                defaultEventParams.putString("custom_previous_page", this.previousPage)
            }

            // Sends the category levels twice: once as one joined path and once as the separate
            // fields cat_0 to cat_4.
            defaultEventParams.putString(
                "cat", buildCategoryPath(cat1_Type, subType)
            )
            defaultEventParams.putString("cat_0", "newsapp")
            defaultEventParams.putString("cat_1", cat1_Type.value)
            defaultEventParams.putString("cat_2", getCat2(subType))
            defaultEventParams.putString("cat_3", getCat3(subType))
            defaultEventParams.putString("cat_4", getCat4(subType))
            // Only the app_vip section gets the non-empty product category. Every other section
            // stores an empty string for it rather than leaving it out.
            if (cat1_Type == AppSection.app_vip) {
                defaultEventParams.putString("product_category", "RR")
                defaultEventParams.putString("content_group", "acmevip_channel_Android")
            } else {
                defaultEventParams.putString("product_category", "")
                defaultEventParams.putString("content_group", "新聞網_channel_Android")
            }
            // Default event parameters stay attached to every later event that Firebase logs, not
            // only to this one. That is why each call rebuilds and resets the whole set.
            firebaseAnalytics?.setDefaultEventParameters(defaultEventParams)

            // Event-specific parameters follow. Each string argument is added only when it is
            // neither null nor empty, so callers cannot send a blank value for these keys.
            val params: Bundle = Bundle()
            if (storyList != null) {
                if (storyList != "") params.putString("story_list", storyList)
            }
            if (term != null) {
                if (term != "") params.putString(
                    "term", term
                )
            }
            if (searchTerm != null) {
                if (searchTerm != "") params.putString(
                    "search_term", searchTerm
                )
            }
            if (videoTitle != null) {
                if (videoTitle != "") params.putString(
                    "video_title", videoTitle
                )
            }
            if (videoCurrentTime != null) {
                if (videoCurrentTime != "") params.putString(
                    "video_current_time", videoCurrentTime
                )
            }
            // Integer fields have no blank check, so a duration of 0 is still sent.
            if (videoDuration != null) {
                params.putInt("video_duration", videoDuration
                )
            }
            if (videoPercent != null) {
                if (videoPercent != "") params.putString(
                    "video_percent", videoPercent
                )
            }
            if (videoProvider != null) {
                if (videoProvider != "") params.putString(
                    "video_provider", videoProvider
                )
            }
            if (videoUrl != null) {
                if (videoUrl != "") params.putString(
                    "video_url", videoUrl
                )
            }
            if (audioTitle != null) {
                if (audioTitle != "") params.putString(
                    "audio_title", audioTitle
                )
            }
            if (pushId != null) {
                if (pushId != "") params.putString(
                    "push_id", pushId
                )
            }

            if (storyTitle != null) {
                if (storyTitle != "") params.putString(
                    "story_title", storyTitle
                )
            }
            if (action != null) {
                if (action != "") params.putString(
                    "action", action
                )
            }
            if (status != null) {
                if (status != "") params.putString(
                    "status", status
                )
            }
            if (productionMode != null) {
                if (productionMode != "") params.putString(
                    "production_mode", productionMode
                )
            }
            if (fontSize != null) {
                if (fontSize != "") params.putString(
                    "font_size", fontSize
                )
            }
            if (promotionId != null) {
                if (promotionId != "") params.putString(
                    "promotion_id", promotionId
                )
            }
            if (promotionName != null) {
                if (promotionName != "") params.putString(
                    "promotion_name", promotionName
                )
            }
            if (creativeName != null) {
                if (creativeName != "") params.putString(
                    "creative_name", creativeName
                )
            }
            if (creativeSlot != null) {
                if (creativeSlot != "") params.putString(
                    "creative_slot", creativeSlot
                )
            }
            if (position != null) {
                if (position != "") params.putString(
                    "position", position
                )
            }
            if (method != null) {
                if (method != "") params.putString(
                    "method", method
                )
            }
            if (origin != null) {
                if (origin != "") params.putString(
                    "origin", origin
                )
            }
            if (duration != null) {
                params.putInt("duration", duration)
            }
            if (contentId != null) {
                if (contentId != "") params.putString(
                    "content_id", contentId
                )
            }
            if (publicationDate != null) {
                if (publicationDate != "") params.putString(
                    "publication_date", publicationDate
                )
            }
            if (contentAuthor != null) {
                if (contentAuthor != "") params.putString(
                    "content_author", contentAuthor
                )
            }
            // Unlike the other strings, content_tag is stored whenever it is not null, even when
            // it is empty.
            if (contentTag != null) {
                params.putString(
                    "content_tag", contentTag
                )
            }
            if (voteName != null) {
                if (voteName != "") params.putString(
                    "vote_name", voteName
                )
            }
            if (shareChannel != null) {
                if (shareChannel != "") params.putString(
                    "share_channel", shareChannel
                )
            }
            if (reporterName != null) {
                if (reporterName != "") params.putString(
                    "reporter_name", reporterName
                )
            }
            // Maps the level code to a label: "0" gives the open-reading label, "1" the
            // members-only label and "2" the paid-subscriber label. Any other non-empty code, such
            // as "3", is stored as an empty string and not skipped.
            if (contentLevel != null) {
                if (contentLevel != "") params.putString(
                    "content_level", if (contentLevel == "0") "開放閱讀" else {if (contentLevel == "1") "限會員" else {if (contentLevel == "2") "限付費訂戶" else {""}}}
                )
            }

            // Purchase data is split between two bundles. Item fields go into this nested bundle,
            // and transaction and last-viewed fields go straight into params.
            val item = Bundle()
            faiParams?.run {
                if (itemName != null) {
                    if (itemName != "") item.putString("item_name", itemName)
                }
                if (itemId != null) {
                    if (itemId != "") item.putString("item_id", itemId)
                }
                if (itemCategory != null) {
                    if (itemCategory != "") item.putString("item_category", itemCategory)
                }
                // Price and quantity are converted with toInt before they are stored. The toInt
                // conversion sets the numeric type that Firebase receives for them.
                if (price != null) {
                    item.putInt("price", price.toInt())
                }
                if (quantity != null) {
                    item.putInt("quantity", quantity.toInt())
                }
                if (paymentType != null) {
                    if (paymentType != "") params.putString("payment_type", paymentType)
                }
                if (currency != null) {
                    if (currency != "") params.putString("currency", currency)
                }
                if (value != null) {
                    params.putInt("value", value.toInt())
                }
                if (affiliation != null) {
                    if (affiliation != "") params.putString("affiliation", affiliation)
                }
                if (transactionId != null) {
                    if (transactionId != "") params.putString("transaction_id", transactionId)
                }
                if (lastViewStory != null) {
                    if (lastViewStory != "") params.putString("last_view_story", lastViewStory)
                }
                if (lastViewTag != null) {
                    if (lastViewTag != "") params.putString("last_view_tag", lastViewTag)
                }
                if (lastViewCate != null) {
                    if (lastViewCate != "") params.putString("last_view_cate", lastViewCate)
                }
                // Whenever faiParams is present, items holds exactly one bundle, even when every
                // item field was null or empty.
                params.putParcelableArray("items", arrayOf<Parcelable>(item))
            }

            // The screen name matches the custom_page_url sent in the defaults, so both keep the
            // same path.
            if (eventName.value == EventAction.screen_view.toString()) {
                params.putString("screen_name", getPageUrl(page))
            }
            // The event name sent to Firebase is the enum's value string. This and the earlier
            // default-parameter call both no-op if the instance is null.
            firebaseAnalytics?.logEvent(eventName.value, params)

            // Reads back the event parameters; the results are not used
            defaultEventParams.getString("event_category")
            defaultEventParams.getString("custom_page_url")
            defaultEventParams.getString("custom_previous_page")
            defaultEventParams.getString("product_category")
            defaultEventParams.getString("content_group")
            defaultEventParams.getString("cat")
            defaultEventParams.getString("cat_0")
            defaultEventParams.getString("cat_1")
            defaultEventParams.getString("cat_2")
            defaultEventParams.getString("cat_3")
            defaultEventParams.getString("cat_4")
            defaultEventParams.getString("custom_user_id")
            defaultEventParams.getString("custom_app_instance_id")
            defaultEventParams.getString("auth_type")

            params.getString("method")
            params.getString("origin")
            params.getString("push_id")
            params.getString("share_channel")
            params.getString("reporter_name")
            params.getInt("duration")
            val itemsArray = params.getParcelableArray("items")
            val loggedItem = (itemsArray?.first() as? Bundle)

            loggedItem?.getString("item_category")
            loggedItem?.getString("item_name")
            loggedItem?.getString("item_id")
            loggedItem?.getInt("price")
            loggedItem?.getInt("quantity")

            params.getInt("value")
            params.getString("payment_type")
            params.getString("currency")
            params.getString("affiliation")
            params.getString("transaction_id")
            params.getString("response")
            params.getString("last_view_story")
            params.getString("last_view_tag")
            params.getString("last_view_cate")

            defaultEventParams.getString("device_id")
            params.getString("story_list")
            params.getString("video_title")
            params.getString("video_current_time")
            params.getInt("video_duration")
            params.getString("video_percent")
            params.getString("video_provider")
            params.getString("video_url")
            params.getString("audio_title")
            params.getString("content_author")
            params.getString("action")
            params.getString("status")
            params.getString("production_mode")
            params.getString("font_size")
            params.getString("term")
            params.getString("search_term")
            params.getString("vote_name")
            params.getString("course_title")
            params.getString("story_title")
            params.getString("content_id")
            params.getString("promotion_id")
            params.getString("promotion_name")
            params.getString("creative_name")
            params.getString("creative_slot")
            params.getString("position")
            params.getString("method")
            params.getString("publication_date")
            params.getString("content_tag")
            params.getString("content_level")

            defaultEventParams.getString("custom_date")
            defaultEventParams.getString("custom_week_of_year")
            defaultEventParams.getString("custom_day_of_week")
            defaultEventParams.getString("custom_parts_of_day")
            defaultEventParams.getString("custom_time")
            defaultEventParams.getString("custom_hour")
            defaultEventParams.getString("custom_timezone")

            defaultEventParams.getString("device_id")
            defaultEventParams.getString("login_method")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs a login event with the status fixed to "completed". The context argument is not
     * forwarded, and trackEvent's own context parameter is not read.
     */
    fun trackLogin(
        context: Context,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2,
        storyTitle: String?,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        previousPage: String? = null,
        method: String? = null,
    ) {
        return trackEvent(
            eventName = EventAction.login,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            status = "completed",
            previousPage = previousPage,
            method = method
        )
    }

    /**
     * Fixes the category to video_event and the section to app_news. It passes content level "0",
     * so each video event is labelled as open reading.
     */
    fun trackVideoEvent(
        context: Context,
        eventName: EventAction,
        page: d_2,
        subType: VideoEventAppNews,
        fontSize: String? = null,
        videoTitle: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = EventCategory.video_event,
            page = page,
            cat1_Type = AppSection.app_news,
            subType = subType,
            contentLevel = "0",
            fontSize = fontSize,
            videoTitle = videoTitle,
        )
    }

    /**
     * Sends an event that carries only the default parameters and, for screen_view events, the
     * screen name, because every optional argument stays null.
     */
    fun trackBasicEvent(
        context: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType
        )
    }

    /**
     * Adds a term to a basic event. A null or empty term is dropped by trackEvent's blank check.
     */
    fun trackTermEvent(
        context: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2,
        term: String?
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            term = term
        )
    }

    /**
     * Forwards story metadata and list position. It leaves previousPage null, so the previous page
     * comes from NewsGlobals.previousPageView.
     */
    fun trackStoryEvent(
        context: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2,
        storyList: String?,
        storyTitle: String?,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        position: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            storyList = storyList,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            position = position,
        )
    }

    /**
     * Forwards the search-related story and audio fields. The term goes out under "term", not
     * under the separate "search_term" key, which this method never sets.
     */
    fun trackSearchEvent(
        context: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2,
        storyList: String?,
        term: String?,
        storyTitle: String?,
        audioTitle: String? = null,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            storyList = storyList,
            term = term,
            storyTitle = storyTitle,
            audioTitle = audioTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel
        )
    }

    /**
     * Of the story-event methods, this is the one that also passes previousPage and pushId
     * through. It does not forward a vote name, so no "vote_name" key is sent from here.
     */
    fun trackVoteEvent(
        context: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2,
        storyList: String?,
        storyTitle: String?,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        previousPage: String? = null,
        position: String? = null,
        pushId: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            storyList = storyList,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            previousPage = previousPage,
            position = position,
            pushId = pushId
        )
    }

    /**
     * Always uses the click_item event and the app_vip section, so the VIP product category and
     * content group are sent. The term is fixed to the play label.
     */
    fun trackPlayClick(
        requestContext: Context,
        eventCategory: EventCategory,
        page: d_2,
        subType: e_2,
        storyTitle: String?,
        audioTitle: String? = null,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        origin: String? = null
    ) {
        return trackEvent(
            eventName = EventAction.click_item,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = AppSection.app_vip,
            subType = subType,
            term = "播放",
            storyTitle = storyTitle,
            audioTitle = audioTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            origin = origin
        )
    }

    /**
     * Logs a font-size click. The sub-type is limited to StoryEventAppNews, so cat_3 and cat_4
     * always hold the story's category id and name.
     */
    fun trackFontSizeClick(
        requestContext: Context,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: StoryEventAppNews,
        storyTitle: String?,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        fontSize: String? = null,
    ) {
        return trackEvent(
            eventName = EventAction.click_font_size,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            fontSize = fontSize
        )
    }

    /**
     * Video progress always goes out under the video_event category and the app_news section, with
     * the provider fixed to "YT". videoDuration is stored as an int only when it is non-null.
     */
    fun trackVideoProgress(
        requestContext: Context,
        eventName: EventAction,
        page: d_2,
        subType: e_2,
        videoTitle: String? = null,
        videoCurrentTime: String? = null,
        videoDuration: Int? = null,
        videoPercent: String? = null,
        videoUrl: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = EventCategory.video_event,
            page = page,
            cat1_Type = AppSection.app_news,
            subType = subType,
            videoTitle = videoTitle,
            videoCurrentTime = videoCurrentTime,
            videoDuration = videoDuration,
            videoPercent = videoPercent,
            videoProvider = "YT",
            videoUrl = videoUrl
        )
    }

    /**
     * Logs order events in the app_vip section, with the order_event category and optional
     * purchase parameters. Because of that section, product_category is "RR" for these events.
     */
    fun trackOrderEvent(
        requestContext: Context,
        eventName: EventAction,
        page: d_2,
        subType: StoryEventAppNews,
        storyTitle: String?,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentLevel: String? = null,
        faiParams: FaiEventParameters? = null,
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = EventCategory.order_event,
            page = page,
            cat1_Type = AppSection.app_vip,
            subType = subType,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentLevel = contentLevel,
            faiParams = faiParams
        )
    }

    /**
     * Passes everything through with the section fixed to app_vip, which sets the VIP content
     * group, and adds the share channel and reporter name.
     */
    fun trackVipEvent(
        requestContext: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        subType: e_2,
        term: String?,
        storyTitle: String?,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        position: String? = null,
        shareChannel: String? = null,
        reporterName: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = AppSection.app_vip,
            subType = subType,
            term = term,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            position = position,
            shareChannel = shareChannel,
            reporterName = reporterName
        )
    }

    /**
     * Both promotion id and promotion name are fixed to the same in-app marketing label. Only the
     * creative name and slot vary per call.
     */
    fun trackAdEvent(
        context: Context,
        eventName: EventAction,
        eventCategory: EventCategory,
        page: d_2,
        appSection: AppSection,
        subType: e_2,
        term: String? = null,
        storyTitle: String? = null,
        contentId: String? = null,
        publicationDate: String? = null,
        contentAuthor: String? = null,
        contentTag: String? = null,
        contentLevel: String? = null,
        status: String? = null,
        creativeName: String? = null,
        creativeSlot: String? = null
    ) {
        return trackEvent(
            eventName = eventName,
            eventCategory = eventCategory,
            page = page,
            cat1_Type = appSection,
            subType = subType,
            term = term,
            storyTitle = storyTitle,
            contentId = contentId,
            publicationDate = publicationDate,
            contentAuthor = contentAuthor,
            contentTag = contentTag,
            contentLevel = contentLevel,
            status = status,
            promotionId = "站內行銷",
            promotionName = "站內行銷",
            creativeName = creativeName,
            creativeSlot = creativeSlot
        )
    }

}
