package app.news.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.article.Article
import app.content.ui.ContentWebViewClient
import app.news.store.NewsDatabase
import com.galmebex.lib.inappbrowser.InAppBrowserActivity
import com.galmebex.news.R
import com.galmebex.news.UdnNewsApplication
import com.galmebex.news.content.util.ArticleResult
import com.galmebex.news.vip.content.WebMemberLoginListener
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.member.WebMemberData
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import config.TtsConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's shared state and helpers: what the screens hand each other (current channel, member
 * login, tracking pages, player state), with the small jobs they all need (cookies for web pages,
 * tracked links, collections, access checks for member articles, playlists for read-aloud).
 */
object NewsGlobals {

    /** checkAccessLevel: the article may be read for free after logging in (trial). */
    const val STATUS_ALLOWED = 1

    /** checkAccessLevel: logged in, but the member has no right to the article. */
    const val STATUS_MEMBER_LOGIN = 2

    /** checkAccessLevel: not logged in and no free reading: subscribe or log in. */
    const val STATUS_SUBSCRIBE = 3

    /** Request code of the screens that the splash screen waits for. */
    const val errorCode = 1001

    // Channel codes that the feeds treat apart.
    @JvmField var liveChannelId = "live"
    @JvmField var liveChannelCode = "live"
    @JvmField var videoChannelType = "video"
    @JvmField var electionChannelId = "election"
    @JvmField var listTypeCode = "list"
    @JvmField var specialCategory = "focus"
    @JvmField var mainChannelId = "focus"

    // Sign-in settings handed to the member screens.
    @JvmField var googleClientId = "YOUR_GOOGLE_CLIENT_ID"
    @JvmField var appKey = "app_dailynews"

    // Current channel and page, for tracking and ads.
    @JvmField var lastCategoryName = ""
    @JvmField var subCategoryName = ""
    @JvmField var lastSubcategoryName = ""
    /** The code of the channel that the lists track: the first channel's, as MainActivity.showNewsPage starts, until a tab is tapped. */
    @JvmField var appVersionName = "focus"
    @JvmField var channelCode = ""
    @JvmField var channelName = ""
    /** The name of the channel shown, as MainActivity sets it: one value with lastCategoryName, which the lists read. */
    var cateName: String
        get() = lastCategoryName
        set(value) { lastCategoryName = value }
    @JvmField var styleName = ""
    @JvmField var entrancePage = ""
    @JvmField var previousPage = ""
    @JvmField var previousPageView = ""
    @JvmField var lastPageView = ""
    @JvmField var currentScreenName: String? = ""
    @JvmField var lastAdKey = ""
    @JvmField var lastChannelId = ""
    /** A link that MainActivity.handleLink opens next (push, ad, dynamic link, hot topic, tag). */
    @JvmField var lastSourceName: String? = ""
    @JvmField var lastErrorMessage = ""
    @JvmField var lastTitle = ""
    @JvmField var lastAuthor = ""
    @JvmField var logSource = "theme"
    @JvmField var searchParam = ""
    @JvmField var displayMode = ""
    @JvmField var channelBackgroundStyle = ""
    @JvmField var skipChannelTracking = false
    @JvmField var trackingEnabled = true
    @JvmField var isNewsMode = true
    @JvmField var pageIndex = 0

    // Channel lists.
    @JvmField var channels = JSONArray()
    @JvmField var newsChannels = JSONArray()
    @JvmField var channelList = JSONArray()
    @JvmField var cachedArticleList: JSONArray? = JSONArray()
    @JvmField var vipChannels = JSONArray()
    @JvmField var paper_channel_list = JSONArray()
    @JvmField var categories: JSONArray? = null
    @JvmField var allArticles: ArrayList<JSONObject>? = null
    @JvmField var cachedPromotionList: JSONArray? = null

    // Remote settings.
    @JvmField var configJson = ""
    /** The partner blocks per channel (FunlifeStatusTask): code, status "Y", link. */
    @JvmField var adConfigList = JSONArray()
    @JvmField var marketActions: JSONArray? = null
    @JvmField var lastPageUrl = ""
    @JvmField var lastImageUrl = ""
    @JvmField var lastArticleUrl = ""

    // Device and screen.
    @JvmField var deviceId: String? = ""
    @JvmField var pseudoId: String? = ""
    @JvmField var userAdId: String? = ""
    @JvmField var pushToken: String? = null
    @JvmField var orientationLock = 0
    @JvmField var deviceType = 0
    @JvmField var tabletMode = 0
    @JvmField var fixedWidthMode = 0
    @JvmField var screenWidth = 0
    @JvmField var statusBarHeight = 0
    /** Top (status bar) inset in pixels, from Android 15 on. */
    @JvmField var retryDelay = 0
    /** Bottom (navigation bar) inset in pixels, from Android 15 on. */
    @JvmField var loadedCount = 0

    // Member.
    @JvmField var isLoggedIn = false
    @JvmField var isLoggedOut = false
    @JvmField var memberAccount = ""
    @JvmField var currentAccount: String? = null
    @JvmField var memberUm2 = ""
    @JvmField var MEMBER_UM2 = ""
    @JvmField var memberCookies = ""
    @JvmField var memberCookie: String? = null
    @JvmField var loginType: String? = ""
    @JvmField var memberType = ""
    @JvmField var memberStatus = ""
    @JvmField var sessionToken = ""
    @JvmField var isMemberRequired = false
    @JvmField var isExpired = false
    @JvmField var expireStatus = ""
    @JvmField var verifyStatusJson = ""
    @JvmField var certifyCode = ""
    @JvmField var needCertify = false
    @JvmField var isIabEnabled = false
    @JvmField var memberData: WebMemberData? = null
    @JvmField var freeAccessEnabled = false
    @JvmField var retryCount = 0
    @JvmField var isTrialActive = false
    @JvmField var isVipIp = false
    @JvmField var vipIpNoticeShown = false
    @JvmField var vipIpCustomName = ""
    @JvmField var pendingTtsItems: ArrayList<JSONObject>? = ArrayList()
    @JvmField var pendingArticles: ArrayList<String>? = ArrayList()

    // Ads.
    /** The "ad status" setting: off hides the list ads. */
    @JvmField var isNetworkAvailable = true
    @JvmField var isAdEnabled = false
    @JvmField var isAdLoaded = false
    @JvmField var isAdFree = false
    @JvmField var bottomAdEnabled = true
    @JvmField var isAutoPlayNext = true

    // Links.
    @JvmField var linkFromInside = false
    @JvmField var hasOpenedContent = false
    @JvmField var hasOpenedPush = false

    // Read-aloud player.
    @JvmField var ttsState = ""
    @JvmField var lastTtsUrl = ""
    @JvmField var readCount = 0
    @JvmField var playCount = 0
    @JvmField var isPlaying = false
    @JvmField var isPodcastMode = false
    @JvmField var isMediaBarEnabled = true
    @JvmField var allTtsItems: ArrayList<Article>? = null
    @JvmField var playModeLabels: Array<CharSequence> = arrayOf("連續播放", "單篇播放")
    @JvmField var playModeCodes = intArrayOf(100, 101)

    // Screens.
    @JvmField var isFirstLaunch = true
    @JvmField var isRefreshing = false
    @JvmField var refreshMark = false
    @JvmField var popupShowing = false
    @JvmField var botStatus = ""
    @JvmField var botStatusState = 0
    @JvmField var botPlayCount = 0
    @JvmField var botVisible = true

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN)

    // ---- Screens -------------------------------------------------------------------------------

    /**
     * Fits an activity to the device class in orientationLock (0 phone, 1 large, 2 xlarge):
     * phones stay in portrait, tablets turn freely. The device values follow the lock.
     */
    @JvmStatic
    fun setupActivity(activity: Activity) {
        deviceType = orientationLock
        tabletMode = orientationLock
        fixedWidthMode = orientationLock
        screenWidth = activity.resources.displayMetrics.widthPixels
        val statusBarId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarId != 0) {
            statusBarHeight = activity.resources.getDimensionPixelSize(statusBarId)
        }
        activity.requestedOrientation = if (orientationLock == 0) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @JvmStatic
    fun initActivity(activity: Activity) = setupActivity(activity)

    @JvmStatic
    fun initSettings(activity: Activity) = setupActivity(activity)

    @JvmStatic
    fun initialize(activity: Activity) = setupActivity(activity)

    @JvmStatic
    fun applyOrientation(activity: Activity) = setupActivity(activity)

    /** 1 in portrait, 2 in landscape (the configuration's orientation). */
    @JvmStatic
    fun getOrientationMode(context: Context?): Int = context?.resources?.configuration?.orientation ?: 1

    @JvmStatic
    fun hideSystemBars(activity: Activity, tag: String?) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    @JvmStatic
    fun showSystemBars(activity: Activity, tag: String?) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    /** True while some part of the view lies on the activity's screen. */
    @JvmStatic
    fun isViewVisible(view: View?, activity: Activity?): Boolean {
        if (view == null || activity == null || !view.isShown) {
            return false
        }
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) {
            return false
        }
        val metrics = activity.resources.displayMetrics
        return rect.bottom > 0 && rect.top < metrics.heightPixels
    }

    /** The cover picture of a channel tab: the focus channel, VIP channels (type 1), the rest. */
    @JvmStatic
    fun getCoverResId(type: Int, code: String?): Int = when {
        code == "focus" -> R.mipmap.cover_focus
        type == 1 -> R.mipmap.cover_vip
        else -> R.mipmap.cover_news
    }

    /**
     * Reads the main screen's stored settings and lists: the channel lists from the database,
     * the display switches from the preferences.
     */
    @JvmStatic
    fun loadSettings(activity: Activity) {
        val database = NewsDatabase.getInstance(activity)
        channels = database.getChannels(0)
        newsChannels = channels
        channelList = channels
        cachedArticleList = channels
        vipChannels = database.getVipChannels(1)
        val data = activity.getSharedPreferences(activity.getString(R.string.sp_data), Context.MODE_PRIVATE)
        isNetworkAvailable = data.getBoolean(activity.getString(R.string.sp_setting_ad_status), true)
        val defaults = android.preference.PreferenceManager.getDefaultSharedPreferences(activity)
        botVisible = defaults.getBoolean("IS_OPEN_BOT", true)
        updateMemberState(activity)
        loadTtsMeta(activity)
    }

    /** Player settings and state: play mode, whether something plays now. */
    @JvmStatic
    fun loadTtsMeta(activity: Activity) {
        val media = activity.getSharedPreferences("media_settings", Context.MODE_PRIVATE)
        isAutoPlayNext = media.getInt("media_settings_single", playModeCodes[0]) != playModeCodes[1]
        val application = activity.application
        if (application is UdnNewsApplication) {
            isPlaying = application.isPlaying
        }
    }

    // ---- Member --------------------------------------------------------------------------------

    /** Takes the login state from the stored account (set at login, removed at logout). */
    @JvmStatic
    fun updateMemberState(context: Context) {
        val account = context.getSharedPreferences(context.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
        val current = account.getString(context.getString(R.string.sp_currentWebAccount), null)
        isLoggedIn = current != null
        if (current != null) {
            memberAccount = current
            currentAccount = current
            val cookies = account.getString(context.getString(R.string.sp_memberCookie), null)
            if (cookies != null) {
                memberCookies = cookies
                memberCookie = cookies
            }
        }
    }

    /** Applies fetched member data to the globals and stores the account. */
    @JvmStatic
    fun applyMemberData(data: WebMemberData?, context: Context?) {
        if (data == null) {
            return
        }
        WebMemberLoginListener().onFinished(data)
        memberData = data
        memberCookie = memberCookies
        sessionToken = memberUm2
        isLoggedOut = false
        if (context != null) {
            saveMemberData(context, data)
        }
    }

    /** Stores the member's account and cookies, so that later starts find the member logged in. */
    @JvmStatic
    fun saveMemberData(context: Context, data: WebMemberData?) {
        if (data?.account == null) {
            return
        }
        currentAccount = data.account
        context.getSharedPreferences(context.getString(R.string.sp_account_data), Context.MODE_PRIVATE).edit()
            .putString(context.getString(R.string.sp_currentWebAccount), data.account)
            .putString(context.getString(R.string.sp_memberCookie), data.cookies)
            .apply()
    }

    /** The member's id for analytics: the account. */
    @JvmStatic
    val userId: String
        get() = memberAccount

    /** The member server refused the login: the member is logged out here too. */
    @JvmStatic
    fun handleLoginFailure(context: Context?) = logoutMember(context)

    /** Fetches the stored account's member data and applies it. */
    @JvmStatic
    fun requestMemberInfo(activity: Activity) {
        val account = activity.getSharedPreferences(activity.getString(R.string.sp_account_data), Context.MODE_PRIVATE)
            .getString(activity.getString(R.string.sp_currentWebAccount), null) ?: return
        val task = GetWebMemberDataTask(WebMemberDBHelper(activity), account)
        task.setOnGetMemberDataListener(WebMemberLoginListener())
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @JvmStatic
    fun getMemberAccount(): String = memberAccount

    /** Forgets the member: globals and the stored account. */
    @JvmStatic
    fun clearMember(context: Context?) {
        isLoggedIn = false
        isLoggedOut = true
        memberAccount = ""
        currentAccount = null
        memberUm2 = ""
        memberCookies = ""
        memberCookie = null
        loginType = ""
        memberType = ""
        memberStatus = ""
        sessionToken = ""
        if (context != null) {
            context.getSharedPreferences(context.getString(R.string.sp_account_data), Context.MODE_PRIVATE).edit()
                .remove(context.getString(R.string.sp_currentWebAccount))
                .remove(context.getString(R.string.sp_memberCookie))
                .apply()
        }
    }

    /** Logs the member out: forgets the member and the web pages' cookies. */
    @JvmStatic
    fun logoutMember(context: Context?) {
        clearMember(context)
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    /** Reports the signed-in member's page view to analytics. */
    @JvmStatic
    fun trackPageView(context: Context?, token: String?) {
        if (context == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, entrancePage)
        bundle.putString("member_account", memberAccount)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /** Asks the member to verify the account, on the screen's certified layout (portrait). */
    @JvmStatic
    fun showVerificationPortrait(context: Context?, action: String) {
        showVerification(context, action, R.id.certified_layout, R.id.msg, R.id.verify_mail, R.id.verify_phone)
    }

    /** As showVerificationPortrait, on the landscape certified layout. */
    @JvmStatic
    fun showVerificationLandscape(context: Context?, action: String) {
        showVerification(context, action, R.id.certified_layout_land, R.id.msg_land, R.id.verify_mail_land, R.id.verify_phone_land)
    }

    private fun showVerification(context: Context?, action: String, layoutId: Int, msgId: Int, mailId: Int, phoneId: Int) {
        val activity = context as? Activity ?: return
        val layout = activity.findViewById<View>(layoutId) ?: activity.findViewById(R.id.certified_layout) ?: return
        val status = try {
            JSONObject(verifyStatusJson)
        } catch (e: Exception) {
            JSONObject()
        }
        layout.findViewById<TextView>(msgId)?.text = status.optString("msg", expireStatus)
        layout.findViewById<TextView>(mailId)?.text = status.optString("email")
        layout.findViewById<TextView>(phoneId)?.text = status.optString("phone")
        layout.setOnClickListener(CertifiedLayoutClickListener(activity, action, 0))
        layout.visibility = View.VISIBLE
    }

    /** Stores the end of the member's paid access ("yyyy-MM-dd HH:mm:ss"), as the server sent it. */
    @JvmStatic
    fun saveExpireTime(context: Context?, expireTime: String?) {
        context ?: return
        context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE).edit()
            .putString(EXPIRE_TIME_KEY, expireTime ?: "").apply()
    }

    @JvmStatic
    fun setExpireTime(context: Context?, expireTime: String?) = saveExpireTime(context, expireTime)

    /**
     * Whether the stored paid access has run out: expireStatus holds the end time while there is
     * one, isExpired tells whether it lies in the past.
     */
    @JvmStatic
    fun updateExpireState(context: Context?) {
        context ?: return
        val data = context.getSharedPreferences(context.getString(R.string.sp_data), Context.MODE_PRIVATE)
        val expireTime = data.getString(EXPIRE_TIME_KEY, "") ?: ""
        expireStatus = expireTime
        isExpired = expireTime.isNotEmpty() && !isFuture(expireTime)
    }

    @JvmStatic
    fun applyExpireTime(context: Context?) = updateExpireState(context)

    private const val EXPIRE_TIME_KEY = "member_expire_time"

    /** On the paper screen: a member whose paid access ran out is asked to verify. */
    @JvmStatic
    fun checkTrialExpiry(activity: Activity) {
        updateExpireState(activity)
        if (isLoggedIn && isExpired) {
            if (getOrientationMode(activity) == 2) {
                showVerificationLandscape(activity, "paper")
            } else {
                showVerificationPortrait(activity, "paper")
            }
        }
    }

    /**
     * May the member read a member article now? memberOnly: 0 free, 1 for members, 2 for
     * subscribers. Times are "yyyy-MM-dd HH:mm:ss"; a future freeTime frees the article for all,
     * a future memberFreeTime for those logged in. Returns 0 when it may be read, else one of the
     * STATUS_ values.
     */
    @JvmStatic
    fun checkAccessLevel(memberOnly: Int, context: Context?, type: String?, memberFreeTime: String?, freeTime: String?): Int {
        if (memberOnly <= 0 || isFuture(freeTime)) {
            return 0
        }
        if (isLoggedIn && (memberOnly == 1 || memberType == "1")) {
            return 0
        }
        if (type != "paper" && isFuture(memberFreeTime)) {
            return if (isLoggedIn) 0 else STATUS_ALLOWED
        }
        return if (isLoggedIn) STATUS_MEMBER_LOGIN else STATUS_SUBSCRIBE
    }

    private fun isFuture(time: String?): Boolean {
        if (time == null || time.length <= 3) {
            return false
        }
        return try {
            val date = synchronized(timeFormat) { timeFormat.parse(time) }
            date != null && Date().before(date)
        } catch (e: Exception) {
            false
        }
    }

    // ---- Links and cookies ---------------------------------------------------------------------

    /** Hands the member's cookies ("a=1; b=2") to the web pages of the url. */
    @JvmStatic
    fun setWebCookies(url: String?, cookies: String?) {
        if (url.isNullOrEmpty() || cookies.isNullOrEmpty()) {
            return
        }
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        for (cookie in cookies.split(";")) {
            if (cookie.isNotBlank()) {
                manager.setCookie(url, cookie.trim())
            }
        }
        manager.flush()
    }

    @JvmStatic
    fun syncCookie(url: String?, cookies: String?) = setWebCookies(url, cookies)

    /**
     * The url that the app opens for a link: it carries the app as its source, ahead of any
     * '#' part. Empty stays empty.
     */
    @JvmStatic
    fun buildTrackedUrl(context: Context?, url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        if (url.contains("from=app_")) {
            return url
        }
        val hashIndex = url.indexOf('#')
        val base = if (hashIndex >= 0) url.substring(0, hashIndex) else url
        val hash = if (hashIndex >= 0) url.substring(hashIndex) else ""
        val separator = if (base.contains("?")) "&" else "?"
        val source = "app_" + (context?.packageName ?: "news")
        return base + separator + "from=" + URLEncoder.encode(source, "UTF-8") + hash
    }

    @JvmStatic
    fun buildUrl(context: Context?, url: String?): String = buildTrackedUrl(context, url)

    /**
     * Opens a link of the form "url?open=mode": mode "oab" in the phone's browser, any other in
     * the app's browser, with the member's cookies if it is a news site's. A link without a mode
     * opens in the app.
     */
    @JvmStatic
    fun openSchemeLink(context: Context?, link: String?) {
        if (context == null || link.isNullOrEmpty()) {
            return
        }
        val parts = link.split("open=")
        val base = parts[0].removeSuffix("?").removeSuffix("&")
        val mode = if (parts.size > 1) parts[1] else ""
        val url = buildTrackedUrl(context, base)
        if (ContentWebViewClient.isNewsHost(url)) {
            setWebCookies(url, memberCookies)
        }
        if (mode == "oab") {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            InAppBrowserActivity.open(context, url)
        }
    }

    @JvmStatic
    fun openExternalUrl(context: Context?, link: String?) = openSchemeLink(context, link)

    @JvmStatic
    fun openLink(context: Context?, link: String?) = openSchemeLink(context, link)

    /** Records a link opened from a list, with the list it came from. */
    @JvmStatic
    fun logUrl(url: String?, source: String?) {
        val application = UdnNewsApplication.instance ?: return
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, url)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, source)
        FirebaseAnalytics.getInstance(application).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    @JvmStatic
    fun setEntrancePage(page: String?) {
        entrancePage = page ?: ""
    }

    // ---- Collections ---------------------------------------------------------------------------

    /**
     * Saves (isAdd) or removes an article of the member's collection, kept on the device and
     * sent to the collection server: catId "2" news, "8799" VIP articles.
     */
    @JvmStatic
    fun saveCollectionItem(context: Context, catId: String, uuid: String, info: String?, isAdd: Boolean) {
        val database = NewsDatabase.getInstance(context)
        if (catId == "8799") {
            if (isAdd) database.saveVipCollection(uuid, catId, collectionItem(uuid, info).toString()) else database.removeVipCollection(uuid)
        } else {
            if (isAdd) database.saveCollection(uuid, catId, collectionItem(uuid, info).toString()) else database.removeCollection(uuid)
        }
        val request = if (catId == "8799") {
            val body = JSONObject().put("id", uuid).put("value", isAdd).toString()
            Request.Builder().url("https://interactive.news.example/api/collect/switch")
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        } else {
            Request.Builder().url(
                "https://itsd.news.example/api/collect/switch?u=" + URLEncoder.encode(uuid, "UTF-8") +
                    "&value=" + (if (isAdd) 1 else 0)
            )
        }
        sendCollectRequest(request, null, null)
    }

    /** Uploads the collection kept on the device; marks the channel done once the server has it. */
    @JvmStatic
    fun uploadChannelList(context: Context, catId: String, items: JSONArray) {
        val ids = ArrayList<String>()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val info = item.optJSONObject("info")
            ids.add(info?.optString("articleId")?.takeIf { it.isNotEmpty() } ?: item.optString("uid"))
        }
        val request = if (catId == "8799") {
            Request.Builder().url("https://interactive.news.example/api/collect/batch")
                .post(JSONObject().put("lists", JSONArray(ids)).toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        } else {
            Request.Builder().url(
                "https://itsd.news.example/api/collect/batch?lists=" + URLEncoder.encode(ids.joinToString(","), "UTF-8")
            )
        }
        sendCollectRequest(request, context.applicationContext, "processed_$catId")
    }

    private fun collectionItem(uuid: String, url: String?): JSONObject {
        val info = JSONObject().put("url", url ?: "")
        try {
            info.put("articleId", uuid.toInt())
        } catch (e: NumberFormatException) {
            return JSONObject().put("uid", uuid).put("info", info)
        }
        return JSONObject().put("info", info)
    }

    private fun sendCollectRequest(builder: Request.Builder, context: Context?, doneKey: String?) {
        val cookies = memberCookies
        if (!cookies.isNullOrEmpty()) {
            builder.addHeader("Cookie", cookies)
        }
        val request = builder.build()
        Thread {
            try {
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful && context != null && doneKey != null) {
                        context.getSharedPreferences("SyncCollectionManager", Context.MODE_PRIVATE).edit()
                            .putBoolean(doneKey, true).apply()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    // ---- Ads -----------------------------------------------------------------------------------

    /**
     * Puts a banner slot for the ad unit into layout and returns it. The ad service is a
     * stand-in (stubs/), so the slot stays empty.
     */
    @JvmStatic
    fun createBannerAd(
        context: Context, layout: ViewGroup, adUnitId: String?, placement: String?, sizes: Array<AdSize>?,
        item: JSONObject?, inList: Boolean, category: String?, articleId: String?
    ): AdView {
        val adView = AdView(context)
        adView.contentDescription = adUnitId
        adView.tag = placement
        layout.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The load reports to the slot (app.util2.SharedHelper): shown when an ad loads, gone when none does.
        val size = sizes?.firstOrNull()
        if (size != null && layout is android.widget.RelativeLayout) {
            adView.loadAd(com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest(adUnitId ?: ""),
                app.util2.SharedHelper(0, layout, size))
        }
        return adView
    }

    @JvmStatic
    fun createSingleBannerAd(
        context: Context, layout: ViewGroup, adUnitId: String?, placement: String?, size: AdSize,
        inList: Boolean, category: String?, articleId: String?
    ): AdView = createBannerAd(context, layout, adUnitId, placement, arrayOf(size), null, inList, category, articleId)

    @JvmStatic
    fun loadBannerAd(
        context: Context, layout: ViewGroup, adUnitId: String?, placement: String?, size: AdSize,
        inList: Boolean, category: String?, articleId: String?
    ): AdView = createBannerAd(context, layout, adUnitId, placement, arrayOf(size), null, inList, category, articleId)

    // ---- Read-aloud playlists and tags --------------------------------------------------------

    /** The read-aloud address of an article. */
    @JvmStatic
    fun buildTtsUrl(articleId: String?): String = TtsConfig.baseUrl + "?news_id=" + articleId

    @JvmStatic
    fun getVideoUrl(articleId: String?): String =
        "https://video.news.example/api-cowork/com-app-video?type=news&id=" + articleId

    /** The tag names of the article at index, comma separated. */
    @JvmStatic
    fun getTagNames(articles: JSONArray?, index: Int): String {
        val tags = articles?.optJSONObject(index)?.optJSONArray("tagList") ?: return ""
        val names = ArrayList<String>()
        for (i in 0 until tags.length()) {
            val name = tags.optJSONObject(i)?.optString("tagName") ?: continue
            if (name.isNotEmpty()) names.add(name)
        }
        return names.joinToString(",")
    }

    @JvmStatic
    fun joinTagNames(article: ArticleResult?): String =
        article?.tagLists?.mapNotNull { it.tagName }?.joinToString(",") ?: ""

    /**
     * A player entry for an article: title holds the category id, author the article id, url
     * the headline, summary the list name, body the picture, category the podcast address.
     */
    private fun ttsItem(categoryId: String, articleId: String, headline: String, listName: String?, picture: String, audioUrl: String): Article {
        val item = Article()
        item.title = categoryId
        item.author = articleId
        item.url = headline
        item.summary = listName ?: ""
        item.body = picture
        item.category = audioUrl
        return item
    }

    /** The one-article playlist of an opened article. */
    @JvmStatic
    fun toSingleTtsItem(listName: String?, article: ArticleResult): ArrayList<Article> {
        val info = article.info
        val picture = article.photoLists?.firstOrNull()?.fileName ?: ""
        val list = ArrayList<Article>()
        list.add(
            ttsItem(
                info.categoryId.toString(), info.articleId.toString(), article.entity.headline ?: "",
                listName, picture, info.podcastUrl ?: ""
            )
        )
        return list
    }

    @JvmStatic
    fun buildArticleTracking(listName: String?, article: ArticleResult): ArrayList<Article> = toSingleTtsItem(listName, article)

    @JvmStatic
    fun convertArticleResults(articles: List<ArticleResult?>?): ArrayList<Article> {
        val list = ArrayList<Article>()
        articles?.forEach { article ->
            if (article != null) list.addAll(toSingleTtsItem(article.info.categoryName, article))
        }
        return list
    }

    /**
     * The playlist of a list of articles (JSON items with "info" and "entity"); entries that
     * are no readable article (ads, banners, groups) are left out.
     */
    @JvmStatic
    fun parseMixedArticles(items: JSONArray?, listName: String?): ArrayList<Article> {
        val list = ArrayList<Article>()
        if (items == null) return list
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val nested = item.optJSONArray("item")
            if (nested != null) {
                list.addAll(parseMixedArticles(nested, listName))
                continue
            }
            val info = item.optJSONObject("info") ?: continue
            val entity = item.optJSONObject("entity") ?: continue
            if (!info.has("articleId")) continue
            val picture = item.optJSONObject("photoList")?.optString("fileName") ?: ""
            list.add(
                ttsItem(
                    info.optString("categoryId"), info.optString("articleId"), entity.optString("headline"),
                    listName, picture, info.optString("podcastUrl")
                )
            )
        }
        return list
    }

    @JvmStatic
    @Throws(org.json.JSONException::class)
    fun buildChannelTracking(items: JSONArray?, listName: String?): ArrayList<Article> = parseMixedArticles(items, listName)

    @JvmStatic
    fun parseArticleList(category: String?, listName: String?, items: JSONArray?): ArrayList<Article> =
        parseMixedArticles(items, listName ?: category)

    @JvmStatic
    fun buildCache(category: String?, listName: String?, items: JSONArray?): ArrayList<Article> =
        parseMixedArticles(items, listName ?: category)
}
