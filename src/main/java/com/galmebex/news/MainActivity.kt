/*
 * Runs the app's home screen. Its main area shows one of two homes: a news channel pager
 * (ChannelMainFragment) or a VIP pager (ChannelFragment). NewsGlobals.isNewsMode records which is
 * shown, and callers set it right after showNewsPage or showVipPage. onCreate binds the views,
 * starts the SDKs and background tasks, and registers the media broadcast receiver. onResume
 * builds the first home once, syncs the media bar with the application's playback state, and
 * consumes push or deeplink extras. handleLink turns the link left in NewsGlobals.lastSourceName
 * into a channel switch, an article screen, a member page or a browser, then clears it. onBack and
 * exitOrClose close overlay panels (purchase container, more page, hami page, author frame) in a
 * fixed priority before the two-step exit.
 */
package com.galmebex.news

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.DataSetObserver
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Html
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppBroadcastReceiver
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.scroll.MainBackCallback
import app.scroll.ArticleListFragment

import app.async.CheckAuthTask

import app.ads.DispatchCallback

import b9.FirstLaunchHelper

import app.news.list.ActivityReference
import app.news.list.AppBarDragCallback
import app.news.list.ChannelListener
import app.news.list.ChannelMainFragment

import app.async.MarketActionTask
import app.async.VipProductsTask

import com.airbnb.lottie.LottieAnimationView
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.cyratra.android.TBLPublisherInfo
import com.cyratra.android.Taboola
import com.galmebex.lib.inappbrowser.InAppBrowserActivity
import com.galmebex.news.content_v2.ContentFragment
import com.galmebex.news.content_video.FocusListAdapter
import com.galmebex.news.content_video.MediaAnimationListener
import com.galmebex.news.content_video.MultiModeWebViewClient
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.news.vip.content.VipContentActivity
import com.galmebex.news.vip.paper.PaperActivity
import com.galmebex.news.vip.search.Search2Activity
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.member.StartAppTask
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper
import com.galmebex.tools.snslogin.view.MemberListActivity
import com.galmebex.tts.ttsplayermodel.TTSPlayerService

import app.news.util.HamiMemberManager
import app.news.util.MainStartupTask
import app.news.util.NewsGlobals
import app.news.util.WindowInsetsApplier

import ff.DynamicLinkChecker

import app.iab.IabFragment
import app.iab.SubscriptionManager
import app.iab.QuestionFragment

import app.push.IamTaskRunner

import hh.AssetUtils

import app.tts.player.PlayerStatus

import app.netcore.PageEndPushHelper
import app.network2.DialogCallback
import app.sdk.SdkHandler

import lc.OfflineFragment


import app.feed.PageEndPushTask
import app.feed.JsonFetchTask
import app.feed.FunlifeStatusTask

import app.account.LoginPromptHelper
import app.account.MemberSyncTask
import app.account.WebViewCleaner

import okhttp3.MediaType.Companion.toMediaTypeOrNull

import org.json.JSONArray
import org.json.JSONObject

import author.AuthorGridFragment
import author.AuthorFragment

import consent.ConsentManager
import app.main.listeners.MainViewController

import app.feed2.ActivityReference3
import app.feed2.ChannelFragment
import app.feed2.FixedDragCallback
import app.feed2.PagerScrollRunnable
import app.feed2.VipPageListener

import app.dialog.HamiFragment

import news.paper.ui.MainTaskCallback

import app.update.reminder.UpdateReminderDialog

import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.CateEventAppNews
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.HomeOption
import app.analytics.MemberOption
import app.analytics.MemberInfoPage
import app.analytics.NewsChannelIndex
import app.analytics.VipChannelIndex
import app.analytics.VipHomePage


import app.more.MoreNewsFragment

import app.main.listeners.CookieSaveListener
import app.main.listeners.LoginResultListener
import app.main.listeners.MainCallback
import app.main.listeners.MainClickListener
import app.main.listeners.MainDelayedTask
import app.main.listeners.MainDismissListener
import app.main.listeners.MainFragmentRefresher
import app.main.listeners.InterstitialAdLoader
import app.main.listeners.MainResultListener
import app.main.listeners.NoOpSeekBarListener
import app.main.listeners.MemberDataListener
import app.main.listeners.ProfileMemberDataListener
import app.main.listeners.CloseTipWebViewClient
import app.main.listeners.TickJsBridge

import app.instruction.InviteRateDialog

import notification.SnsRegistrationTask

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.util.Objects

/**
 * The interfaces after AppCompatActivity are how the channel fragments and scroll helpers call
 * back into this activity. The three GoogleApiClient callbacks are implemented near the end of the
 * class with empty bodies.
 */
open class MainActivity : AppCompatActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    ChannelListener,
    VipPageListener,
    ActivityReference,
    ActivityReference3,
    app.feed2.ScrollCallback {

    /**
     * Bound in onCreate; taps go to MainClickListener kind 7, while the collapsed bar's button
     * uses kind 6.
     */
    lateinit var mediaPlayButtonExpanded: LottieAnimationView
    lateinit var botFab: LottieAnimationView
    /**
     * Opened in onCreate on the "media_settings" preferences file; nothing in this class reads it
     * afterwards.
     */
    @JvmField
    var mediaSettings: SharedPreferences? = null
    /**
     * Created in onCreate for the nine media_action_* actions through LocalBroadcastManager and
     * unregistered in onDestroy, so it only receives broadcasts sent through the local manager,
     * not system-wide ones.
     */
    @JvmField
    var mediaActionReceiver: AppBroadcastReceiver? = null
    lateinit var containerLayout: LinearLayout
    lateinit var toolBarLayout: LinearLayout
    lateinit var sortView: RelativeLayout
    lateinit var vipSortView: RelativeLayout
    lateinit var vipTipImage: ImageView
    lateinit var aiSearchTipImage: ImageView
    lateinit var instructionBackground: FrameLayout
    lateinit var aiSearchInstruction: FrameLayout
    lateinit var mediaLayout: ConstraintLayout
    /**
     * Created in onCreate only on API 35 and above, added invisible to the coordinator layout. The
     * ticket branch of handleLink loads its page into it, and returns early when this is null,
     * e.g. on older devices. onDestroy releases it.
     */
    @JvmField
    var hiddenWebView: WebView? = null
    lateinit var subscribedLayout: RelativeLayout
    lateinit var subscribedText: TextView
    lateinit var collectAlertLayout: RelativeLayout
    lateinit var collectAlertCard: CardView
    lateinit var channelTabsLayout: RelativeLayout
    /**
     * Built fresh by each showCollectAlert call and added to the collect alert card; nulled when
     * construction throws, which keeps that alert hidden. onDestroy releases it through
     * WebViewCleaner.
     */
    @JvmField
    var collectAlertWebView: WebView? = null
    lateinit var vipChannelTabsLayout: RelativeLayout
    @JvmField
    var interstitialAd: InterstitialAd? = null
    lateinit var historyAlertLayout: RelativeLayout
    lateinit var adButton: ImageButton
    lateinit var historyAlertCard: CardView
    /**
     * Filled by the companion's showPushHistoryTip, which builds the WebView inside the history
     * alert card; released and nulled in onDestroy.
     */
    @JvmField
    var historyAlertWebView: WebView? = null
    lateinit var offlineLayout: FrameLayout
    /**
     * Nullable so setBottomAdVisible can be called before onCreate has found the frame; with null
     * it does nothing.
     */
    @JvmField
    var bottomAdFrame: FrameLayout? = null
    lateinit var fullScreenBackground: FrameLayout
    lateinit var bottomAdLayout: RelativeLayout
    /**
     * Holds the last OfflineFragment placed by showOfflinePage, together with its retry and result
     * listeners.
     */
    @JvmField
    var offlineFragment: OfflineFragment? = null
    /**
     * Holds the banner returned by NewsGlobals.loadBannerAd in onCreate, only when the bottom ad
     * was loaded. onDestroy destroys it and clears the field.
     */
    @JvmField
    var bottomAdView: AdView? = null
    lateinit var announceLayout: FrameLayout
    lateinit var closeAdButton: ImageView
    lateinit var mediaControlCollapsed: View
    lateinit var mediaControlExpanded: View
    lateinit var changeUdnLine: View
    lateinit var changeUdnVipLine: View
    lateinit var mediaIconCollapsed: ImageView
    lateinit var mediaIconExpanded: ImageView
    lateinit var newspaperTip: ImageView
    lateinit var mediaArrow: ImageButton
    lateinit var closeButton: ImageButton
    lateinit var mediaArrowExpanded: ConstraintLayout
    lateinit var mediaProgressBar: SeekBar
    lateinit var mediaTitle: TextView
    lateinit var changeUdnText: TextView
    lateinit var appMenuSpecial: TextView
    lateinit var changeUdnVipText: TextView
    lateinit var mediaPlayButtonCollapsed: LottieAnimationView
    /**
     * exitOrClose sets this after showing the exit toast. A second Back while it is still true
     * calls finish(). MainDelayedTask kind 0 is posted two seconds later.
     */
    @JvmField
    var backPressedOnce = false
    @JvmField
    var mediaHidden = false
    /**
     * Both scroll handlers skip hiding the expanded media control while this is true.
     */
    @JvmField
    var mediaControlHidden: Boolean = false
    /**
     * Gates hiding the media control on scroll and expanding it on resume. Cleared in onDestroy;
     * it is not set anywhere in this class.
     */
    @JvmField
    var mediaActive: Boolean = false
    /**
     * Set as soon as an interstitial load is requested. While it stays true, loadInterstitialAd
     * issues no further requests. Nothing in this class sets it back.
     */
    @JvmField
    var interstitialLoading = false
    /**
     * A second gate for loadInterstitialAd: while true, no interstitial is requested.
     */
    @JvmField
    var dialogShown = false
    /**
     * Makes startUpdateCheck run the consent request once per activity instance.
     */
    @JvmField
    var trackingDone = false

    // 默认传值
    @JvmField
    val loginRequestCode: Int
    /**
     * Receives everything after "ticket=" in a decoded ticket link inside handleLink. For example,
     * a link ending in "code?ticket=AB12" stores "AB12". It starts empty.
     */
    @JvmField
    var ticketCode: String
    /**
     * onResume builds the home fragment only on the first resume of this instance. Later resumes
     * keep whatever home is shown.
     */
    @JvmField
    var firstResume: Boolean
    /**
     * checkLoginState calls LoginPromptHelper.prepareFirstTime only on its first call without a
     * stored account, then clears this.
     */
    @JvmField
    var firstMemberCheck: Boolean
    /** Until the first member login of this run has had its device recorded (TaskDispatcher kind 28). */
    @JvmField
    var isFirstLogin = true
    /**
     * Second condition, after the caller's wish, for showing the bottom banner frame. onCreate
     * also needs it true before loading the banner. showNewsPage and onResume in news mode set it
     * back to true.
     */
    @JvmField
    var adsAllowed: Boolean

    /**
     * loginRequestCode 123 is the request code that the ticket branch of handleLink uses for the
     * member list, and that onActivityResult matches to start MemberSyncTask. adsAllowed starts
     * true, so onCreate may load the bottom banner.
     */
    init {
        loginRequestCode = 123
        ticketCode = ""
        val locale = Locale.TAIWAN
        SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
        SimpleDateFormat("yyyy/MM/dd HH:mm", locale)
        SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
        firstResume = true
        firstMemberCheck = true
        adsAllowed = true
    }

    /**
     * Prepares a DynamicLinkChecker with a JSON media type and the "DynamicLinkPrefsCheck"
     * preferences. It raises the checker's static isRunning flag, sets the link and starts the
     * check. The outcome goes to MainResultListener. Any exception during setup is printed and
     * swallowed, so a failed check leaves the screen as it was.
     */
    fun checkDynamicLink(link: String) {
        try {
            DynamicLinkChecker.isRunning
            val applicationContext = applicationContext
            val running = true
            val checker = DynamicLinkChecker()
            checker.jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The link is first reset to empty and only set to the real value just before check,
            // after the preferences and the running flag are in place.
            checker.link = ""
            checker.preferences = applicationContext.getSharedPreferences("DynamicLinkPrefsCheck", 0)
            DynamicLinkChecker.isRunning = running
            checker.link = link
            checker.check(MainResultListener(this))
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Despite its name, this runs the consent flow: ConsentManager asks for consent and reports to
     * MainViewController as its ads initialiser. trackingDone is set only after requestConsent
     * returns, so if it throws the flag stays false and the next call tries again. showAiSearchTip
     * calls it once the AI search tip has already been seen.
     */
    fun startUpdateCheck() {
        try {
            if (!trackingDone) {
                val checker = ConsentManager(this)
                checker.adsInitializer = MainViewController(this)
                checker.requestConsent()
                trackingDone = true
                return
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /** ConsentManager: consent allows ads (now or after the form); the ad SDK is started for them. */
    fun initAdsAfterConsent() {
        // Starts the ad SDK with this configuration on a new thread through IamTaskRunner kind 21,
        // off the main thread. onCreate starts the same runner at launch.
        val config = InitializationConfig.Builder("YOUR_ADMOB_APP_ID").build()
        Thread(IamTaskRunner(21, this, config)).start()
    }

    /**
     * Builds a SubscriptionManager over the given product list. Purchase results come back through
     * MainTaskCallback kind 21. If an IabFragment is attached under its class-name tag (the tag
     * used by handleLink and onCreate), its purchasing flag is cleared first. Without that
     * fragment, only the manager and callback are set up.
     */
    fun startPurchase(list: ArrayList<*>) {
        val helper = SubscriptionManager(this, this, list, null)
        val iabFragment = supportFragmentManager.findFragmentByTag(IabFragment::class.java.name) as IabFragment?
        if (iabFragment != null) {
            iabFragment.setPurchasing(false)
        }
        helper.purchaseCallback = MainTaskCallback(this, 21, helper, false)
    }

    /**
     * Switches the main area to the news home. It re-enables ads and shows the banner, resets the
     * globals to the focus channel and logs a screen_view. It recolours the header so the news tab
     * is active, shows the news-only widgets, and replaces mainLayout with a new
     * ChannelMainFragment. It does not set isNewsMode; every caller sets it to true right after.
     */
    fun showNewsPage(clickPos: Int, indexPos: Int, type: String) {
        adsAllowed = true
        setBottomAdVisible(true)
        // cateName and channelCode are global state read later by ad targeting, the track* methods
        // and updatePreviousPageView. Setting them here makes those follow the home that was just
        // opened.
        NewsGlobals.cateName = "\u7126\u9ede"
        NewsGlobals.channelCode = "focus"
        val screenView = EventAction.screen_view
        val homeEvent = EventCategory.home_event
        val page = NewsChannelIndex(NewsGlobals.cateName)
        val appNews = AppSection.app_news
        val label = HomeOption
        AnalyticsTracker.trackBasicEvent(this, screenView, homeEvent, page, appNews, label)
        changeUdnVipText.setTextColor(resources.getColor(R.color.Gray1))
        changeUdnVipLine.visibility = View.GONE
        // Animates the news tab label's text colour from grey to the news accent over 50 ms, while
        // the VIP label is set straight to grey.
        ObjectAnimator.ofInt(
            changeUdnText, "textColor",
            resources.getColor(R.color.Gray1),
            resources.getColor(R.color.primary_udn)
        ).setDuration(50L).start()
        // Setting GONE then VISIBLE makes sure the underline is shown before the 100 ms alpha fade
        // from 0 to 1 starts on it.
        changeUdnLine.visibility = View.GONE
        changeUdnLine.visibility = View.VISIBLE
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 100L
        animation.repeatCount = 0
        changeUdnLine.startAnimation(animation)
        // The bot FAB, the ad button and the news tab strip belong to the news home only;
        // showVipPage hides all three.
        botFab.visibility = View.VISIBLE
        adButton.visibility = View.VISIBLE
        channelTabsLayout.visibility = View.VISIBLE
        vipChannelTabsLayout.visibility = View.GONE
        // clickPos, indexPos and type go in as arguments. handleLink passes the target and current
        // channel indexes with type "sortBackChange"; plain opens pass 0, 0 and "".
        val fragment: Fragment = ChannelMainFragment()
        val bundle = Bundle()
        bundle.putInt("clickPos", clickPos)
        bundle.putInt("indexPos", indexPos)
        bundle.putString("type", type)
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // The transaction replaces mainLayout with no tag and no back-stack entry, so Back never
        // returns to the previous home; onBack treats whichever home is present as the base.
        transaction.replace(R.id.mainLayout, fragment, null)
        transaction.commit()
    }

    /**
     * The VIP counterpart of showNewsPage. It hides the bottom banner without touching adsAllowed,
     * sets cateName to its own literal and channelCode to "focus", and logs a VipHomePage
     * screen_view. It colours the VIP tab, hides the news-only FAB, ad button and tabs, and puts a
     * ChannelFragment in mainLayout with the same three arguments. Callers set isNewsMode to false
     * afterwards.
     */
    fun showVipPage(clickPos: Int, indexPos: Int, type: String) {
        setBottomAdVisible(false)
        NewsGlobals.cateName = "\u9996\u9801"
        NewsGlobals.channelCode = "focus"
        val screenView = EventAction.screen_view
        val homeEvent = EventCategory.home_event
        val appVip = AppSection.app_vip
        val label = HomeOption
        AnalyticsTracker.trackBasicEvent(this, screenView, homeEvent, VipHomePage, appVip, label)
        changeUdnText.setTextColor(resources.getColor(R.color.Gray1))
        changeUdnLine.visibility = View.GONE
        ObjectAnimator.ofInt(
            changeUdnVipText, "textColor",
            resources.getColor(R.color.Gray1),
            resources.getColor(R.color.primary)
        ).setDuration(50L).start()
        changeUdnVipLine.visibility = View.VISIBLE
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 100L
        animation.repeatCount = 0
        changeUdnVipLine.startAnimation(animation)
        botFab.visibility = View.GONE
        adButton.visibility = View.GONE
        channelTabsLayout.visibility = View.GONE
        vipChannelTabsLayout.visibility = View.VISIBLE
        val fragment: Fragment = ChannelFragment()
        val bundle = Bundle()
        bundle.putInt("clickPos", clickPos)
        bundle.putInt("indexPos", indexPos)
        bundle.putString("type", type)
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.mainLayout, fragment, null)
        transaction.commit()
    }

    /**
     * Requests one interstitial for the cover ad unit. Both gates must be clear, and
     * interstitialLoading is raised right after the request so repeated calls issue nothing more.
     * The request is targeted with the device, advertising and pseudo ids, a category list of the
     * app name plus the current cateName and channelCode, and page "INDEX". The loaded ad or
     * failure is delivered to InterstitialAdLoader.
     */
    fun loadInterstitialAd() {
        if (!interstitialLoading && !dialogShown) {
            InterstitialAd.load(
                AdRequest.Builder(getString(R.string.ad_unit_id_cover))
                    .putCustomTargeting("app", "dailynewsapp")
                    .putCustomTargeting("deviceid", NewsGlobals.deviceId)
                    .putCustomTargeting("user_adid", NewsGlobals.userAdId)
                    .putCustomTargeting(
                        "cat",
                        Arrays.asList("dailynewsapp", NewsGlobals.cateName, NewsGlobals.channelCode)
                    )
                    .putCustomTargeting("aid", "")
                    .putCustomTargeting("page", "INDEX")
                    .putCustomTargeting("pseudo_id", NewsGlobals.pseudoId)
                    .build(),
                InterstitialAdLoader(this)
            )
            interstitialLoading = true
        }
    }

    /**
     * Refreshes member state in NewsGlobals, printing and ignoring any error. It then deals with
     * the hami page only while that container is visible. The condition is true whenever
     * isLoggedIn is true, whatever memberStatus holds. In that case HamiMemberManager kind 3 runs
     * its permission alert and the page is closed.
     */
    fun refreshMemberState() {
        try {
            NewsGlobals.updateMemberState(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (findViewById<View>(R.id.hami_page).visibility == View.VISIBLE) {
            val loggedIn = NewsGlobals.isLoggedIn
            if (loggedIn || loggedIn && NewsGlobals.memberStatus != "1") {
                HamiMemberManager(this, 3).checkPermissionAlert()
                closeHamiPage()
            }
        }
    }

    /**
     * Logs the member info screen_view and opens MemberListActivity with the site settings in its
     * extras, using request code 456. When that activity returns a result intent, onActivityResult
     * runs MemberSyncTask with DispatchCallback kind 24. previousPageView is written both before
     * and after the tracking call.
     */
    fun openMemberLogin() {
        updatePreviousPageView()
        val screenView = EventAction.screen_view
        val memberEvent = EventCategory.member_event
        val appOther = AppSection.app_other
        val label = MemberOption
        AnalyticsTracker.trackBasicEvent(this, screenView, memberEvent, MemberInfoPage, appOther, label)
        updatePreviousPageView()
        val intent = Intent()
        intent.setClass(this, MemberListActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("isTableOverType", 1012)
        bundle.putString("siteName", "app_udnnews")
        bundle.putBoolean("isOfficial", true)
        bundle.putString("googleClinetId", NewsGlobals.googleClientId)
        bundle.putString("channelId", "YOUR_CHANNEL_ID")
        intent.putExtras(bundle)
        startActivityForResult(intent, 456)
    }

    /**
     * Asks the news pager's adapter to redraw its pages. It does nothing when the VIP home is
     * shown or the adapter is still null.
     */
    fun refreshNewsPager() {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            val adapter = (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).pagerAdapter
            if (adapter != null) {
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Only upward scrolls (negative dy) act here. When media playback is active, the control is
     * not already hidden and the media bar feature is on, the expanded control plays the
     * up_to_down_gone animation. It ends at visibility 8, which is View.GONE.
     */
    fun onScrollUp(dy: Int) {
        if (mediaActive && !mediaControlHidden && NewsGlobals.isMediaBarEnabled && dy < 0) {
            animateMediaControl(R.anim.up_to_down_gone_main_media, 8)
        }
    }

    /**
     * Same gates as onScrollUp but for downward scrolls (positive dy). Both directions play the
     * same hiding animation.
     */
    fun onScrollDown(dy: Int) {
        if (mediaActive && !mediaControlHidden && NewsGlobals.isMediaBarEnabled && dy > 0) {
            animateMediaControl(R.anim.up_to_down_gone_main_media, 8)
        }
    }

    /**
     * While NewsGlobals.botStatusState is 0, it fetches the bot status document with default "N"
     * on the thread pool. MainTaskCallback kind 18 handles the reply with the default preferences
     * and returns without touching the FAB. Otherwise the IS_OPEN_BOT preference, default true,
     * decides. When true, the FAB is shown only in news mode and left as it was in VIP mode, where
     * showVipPage already hid it. When false, it is hidden.
     */
    fun checkBotStatus() {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (NewsGlobals.botStatusState == 0) {
            val task = JsonFetchTask()
            task.body = null
            task.defaultValue = "N"
            task.url = BOT_STATUS_URL
            task.listener = MainTaskCallback(this, 18, defaultSharedPreferences, false)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            return
        }
        if (defaultSharedPreferences.getBoolean("IS_OPEN_BOT", true)) {
            if (NewsGlobals.isNewsMode) {
                botFab.visibility = View.VISIBLE
            }
            return
        }
        botFab.visibility = View.GONE
    }

    /**
     * Starts CheckAuthTask on the thread pool with the device id and memberUm2. Results go to
     * MemberDataListener with the account preferences. The flag is not used. onResume calls this
     * on every resume, and showPushHistoryTip calls it too.
     */
    fun checkMember(flag: Boolean) {
        val task = CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2)
        task.callback = MemberDataListener(this, getSharedPreferences(getString(R.string.sp_account_data), 0))
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * true tells the analytics SDK the user is active. If the expanded control is not shown yet,
     * it fires the collapse/expand arrow's click handler, so the same code path as a user tap
     * runs, then makes both controls visible. false reports inactivity and hides both controls
     * unless ttsState is "pause". It also stores 1000 in the application's maxSize, which onResume
     * reads to call this again with false.
     */
    fun setMediaBarActive(active: Boolean) {
        if (active) {
            Analytics.notifyUxActive()
            if (!mediaControlExpanded.isShown) {
                mediaArrow.callOnClick()
            }
            mediaControlCollapsed.visibility = View.VISIBLE
            mediaControlExpanded.visibility = View.VISIBLE
            return
        }
        Analytics.notifyUxInactive()
        if (NewsGlobals.ttsState != "pause") {
            mediaControlCollapsed.visibility = View.GONE
            mediaControlExpanded.visibility = View.GONE
            mediaControlExpanded.clearAnimation()
            (application as UdnNewsApplication).maxSize = 1000
        }
    }

    /**
     * Shows the offline layout with a new OfflineFragment whose retry goes to MainCallback kind 2.
     * commitAllowingStateLoss lets this run even after the state has been saved, which an ordinary
     * commit would reject. Errors are printed and swallowed.
     */
    fun showOfflinePage() {
        try {
            val fragment = OfflineFragment()
            fragment.retryListener = MainCallback(this, 2)
            fragment.resultListener = MainResultListener(this)
            offlineFragment = fragment
            offlineLayout.visibility = View.VISIBLE
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.offline_layout, fragment, null)
            transaction.commitAllowingStateLoss()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Loads the animation from resources and lets MediaAnimationListener kind 3 apply the given
     * visibility when it ends. Only the expanded control is animated.
     */
    fun animateMediaControl(animationRes: Int, visibility: Int) {
        val animation = AnimationUtils.loadAnimation(applicationContext, animationRes)
        animation.setAnimationListener(MediaAnimationListener(this, visibility, 3))
        mediaControlExpanded.startAnimation(animation)
    }

    /**
     * Sends a push registration only when NewsGlobals.pushToken is set. The same task is sent
     * whatever the READ_PHONE_STATE permission or API level. userData is the URL-encoded
     * manufacturer and model: "Acme,Phone 5" becomes "Acme%2CPhone+5", with the comma as %2C and
     * the space as "+". The tag is the encoded app name and subscribe is true. Encoding or task
     * errors are printed and ignored.
     */
    fun registerPushToken() {
        try {
            val token = NewsGlobals.pushToken
            if (token != null) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                    if (Build.VERSION.SDK_INT > 25) {
                        val deviceName = URLEncoder.encode(Build.MANUFACTURER + "," + Build.MODEL, "utf-8")
                        val deviceId = NewsGlobals.deviceId
                        val appName = URLEncoder.encode("Daily News", "utf-8")
                        packageName
                        val task = SnsRegistrationTask()
                        task.registerId = token
                        task.userData = deviceName
                        task.deviceId = deviceId
                        task.tag = appName
                        task.subscribe = true
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        return
                    }
                    val deviceName = URLEncoder.encode(Build.MANUFACTURER + "," + Build.MODEL, "utf-8")
                    val deviceId = NewsGlobals.deviceId
                    val appName = URLEncoder.encode("Daily News", "utf-8")
                    packageName
                    val task = SnsRegistrationTask()
                    task.registerId = token
                    task.userData = deviceName
                    task.deviceId = deviceId
                    task.tag = appName
                    task.subscribe = true
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    return
                }
                val deviceName = URLEncoder.encode(Build.MANUFACTURER + "," + Build.MODEL, "utf-8")
                val deviceId = NewsGlobals.deviceId
                val appName = URLEncoder.encode("Daily News", "utf-8")
                packageName
                val task = SnsRegistrationTask()
                task.registerId = token
                task.userData = deviceName
                task.deviceId = deviceId
                task.tag = appName
                task.subscribe = true
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * The ad button is shown only when show is true, the button is in its selected state and the
     * news home is active. With show true but VIP mode, the button keeps its current visibility.
     * In every other case it is hidden.
     */
    fun updateAdButton(show: Boolean) {
        if (show && adButton.isSelected) {
            if (NewsGlobals.isNewsMode) {
                adButton.visibility = View.VISIBLE
            }
            return
        }
        adButton.visibility = View.GONE
    }

    /** Set when the news pager moves to another channel. */
    @JvmField
    var channelChanged = false

    /** A channel tab was chosen: the pager of the shown home (news or VIP) moves to it. */
    fun selectTab(position: Int) {
        // If the fragment in mainLayout does not match isNewsMode, both helpers do nothing because
        // they check the fragment type first.
        if (NewsGlobals.isNewsMode) {
            setNewsPage(position)
        } else {
            scrollVipPage(position)
        }
    }

    /** The news pager shows the channel called name: ads and tracking follow it. */
    fun onChannelSelected(name: String) {
        // Only the category name changes; channelCode keeps its previous value until another
        // method sets it.
        NewsGlobals.cateName = name
    }

    /** The toolbar above the channel tabs is shown again (after a channel change). */
    fun refreshToolbar(visible: Boolean) {
        toolBarLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The channel tab list folded back from its grid (true) or opened into it (false): the ad button comes back or hides. The toolbar stays, as it holds the grid. */
    fun onTabsRestored(restored: Boolean) {
        updateAdButton(restored)
    }

    /**
     * Moves the news pager to the given page with a smooth scroll. With the VIP home shown, it
     * does nothing.
     */
    fun setNewsPage(position: Int) {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).channelViewPager.setCurrentItem(position, true)
        }
    }

    /**
     * Routes the link in NewsGlobals.lastSourceName, not a parameter. The three parameters only
     * reach the article intents built for story links. Branches are tried in order, so more
     * specific prefixes must stay above the general ones they share a start with: the special sub
     * link and "cate/1015" come before "cate/2/", which comes before "cate/". After any branch,
     * lastSourceName is cleared and linkFromInside is set to true. Only the early return, when
     * hiddenWebView is null, skips this reset.
     */
    fun handleLink(authorId: Int, authorName: String, isFromAuthor: Boolean) {
        // An empty lastSourceName skips routing; only the reset at the end runs.
        if (NewsGlobals.lastSourceName != "") {
            var link = NewsGlobals.lastSourceName.toString()
            // A link holding "#sub", other than the single sub link handled below, leaves the app
            // through an ACTION_VIEW intent. The member cookie is synced first if its host belongs
            // to the portal.
            if (link.contains("#sub") && !link.startsWith("https://news-portal.example/news/cate/2/6649#sub_7268")) {
                val url = NewsGlobals.buildUrl(this, link)
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(url)
                startActivity(intent)
                syncMemberCookie(link)
            } else {
                // "?open=" links are split on "open=". For example, "X?open=oab" gives base "X?"
                // and mode "oab": mode exactly "oab" goes to an external viewer, and any other
                // mode, e.g. "oab&a=1", opens InAppBrowserActivity. The cookie is synced for the
                // full built link.
                val hasOpen = link.contains("?open=")
                // Counter shared by the while-loop branches below; only one branch runs per call,
                // so it always starts at 0.
                var index = 0
                if (hasOpen) {
                    val base = link.split("open=")[0]
                    val mode = link.split("open=")[1]
                    val url = NewsGlobals.buildUrl(this, base)
                    if (mode == "oab") {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    } else {
                        InAppBrowserActivity.open(this, url)
                    }
                    syncMemberCookie(NewsGlobals.buildUrl(this, link))
                } else if (link.startsWith("https://news-portal.example/news/index")) {
                    showNewsPage(0, 0, "")
                    NewsGlobals.isNewsMode = true
                } else if (link.startsWith("https://news-portal.example/news/cate/2/6649#sub_7268")) {
                    val channels = NewsGlobals.channels
                    var targetIndex = 0
                    var currentIndex = 0
                    while (index < channels.length()) {
                        try {
                            if (channels.getJSONObject(index).getString("code") == "zodiac") {
                                targetIndex = index
                            }
                            if (NewsGlobals.channels.getJSONObject(index).getString("code") == NewsGlobals.channelCode) {
                                currentIndex = index
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        index++
                    }
                    // With the news home up, the fragment scrolls its tabs from current to target
                    // after a delay. Otherwise the news home is rebuilt with both indexes and type
                    // "sortBackChange", and the mode flips to news. The cast depends on isNewsMode
                    // agreeing with the fragment in mainLayout.
                    if (NewsGlobals.isNewsMode) {
                        (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                    } else {
                        showNewsPage(targetIndex, currentIndex, "sortBackChange")
                        NewsGlobals.isNewsMode = true
                    }
                } else if (link.startsWith("https://news-portal.example/news/cate/1015")) {
                    val channels = NewsGlobals.channels
                    var targetIndex = 0
                    var currentIndex = 0
                    while (index < channels.length()) {
                        try {
                            if (channels.getJSONObject(index).getString("code") == "1015") {
                                targetIndex = index
                            }
                            if (NewsGlobals.channels.getJSONObject(index).getString("code") == NewsGlobals.channelCode) {
                                currentIndex = index
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        index++
                    }
                    if (NewsGlobals.isNewsMode) {
                        (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                    } else {
                        showNewsPage(targetIndex, currentIndex, "sortBackChange")
                        NewsGlobals.isNewsMode = true
                    }
                } else if (link.startsWith("https://news-portal.example/news/cate/2/")) {
                    // The code is everything after "cate/2/". For a link ending "cate/2/7225" it
                    // is "7225"; a query string stays in it and then matches nothing, so the first
                    // channel is used.
                    val parts = link.split("cate/2/")
                    val channels = NewsGlobals.channels
                    val code = parts[1]
                    var targetIndex = 0
                    var currentIndex = 0
                    while (index < channels.length()) {
                        try {
                            if (channels.getJSONObject(index).getString("code") == code) {
                                targetIndex = index
                            }
                            if (NewsGlobals.channels.getJSONObject(index).getString("code") == NewsGlobals.channelCode) {
                                currentIndex = index
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        index++
                    }
                    if (NewsGlobals.isNewsMode) {
                        (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                    } else {
                        showNewsPage(targetIndex, currentIndex, "sortBackChange")
                        NewsGlobals.isNewsMode = true
                    }
                } else if (link.startsWith("https://news-portal.example/news/cate/")) {
                    // The code is everything after the first "cate/". Links under "cate/2/" never
                    // get here because the branch above catches them first.
                    val parts = link.split("cate/")
                    val channels = NewsGlobals.channels
                    val code = parts[1]
                    var targetIndex = 0
                    var currentIndex = 0
                    while (index < channels.length()) {
                        try {
                            if (channels.getJSONObject(index).getString("code") == code) {
                                targetIndex = index
                            }
                            if (NewsGlobals.channels.getJSONObject(index).getString("code") == NewsGlobals.channelCode) {
                                currentIndex = index
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        index++
                    }
                    if (NewsGlobals.isNewsMode) {
                        (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                    } else {
                        showNewsPage(targetIndex, currentIndex, "sortBackChange")
                        NewsGlobals.isNewsMode = true
                    }
                } else if (!link.startsWith("https://news-portal.example/news/story/")
                    && !link.startsWith("https://vip.news-portal.example/vip/story/")
                ) {
                    // Break-news links open the channel whose code is "instant", using the same
                    // index search and home switch as the category branches.
                    if (link.startsWith("https://news-portal.example/news/breaknews/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "instant") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link == "https://stars.news-portal.example/") {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1022") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://nba.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "2000") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://health.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1005") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://news-portal.example/topic/index")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "topic") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://global.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1020") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://house.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1009") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://autos.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1018") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://game.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "2003") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://opinion.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1008") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://sdgs.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1010") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://news-portal.example/hbl/index/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "3007") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://mybeauty.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "4870") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://pets.news-portal.example/pets/index")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1023") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://vision.news-portal.example/")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("code") == "1010") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://vip.news-portal.example/vip/index")) {
                        showVipPage(0, 0, "")
                        NewsGlobals.isNewsMode = false
                    } else if (link.startsWith("https://vip.news-portal.example/vip/cate/")) {
                        val parts = link.split("cate/")
                        val vipChannels = NewsGlobals.vipChannels
                        val fileName = parts[1]
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until vipChannels.length()) {
                            try {
                                if (vipChannels.getJSONObject(i).getString("fileName").contains(fileName)) {
                                    targetIndex = i
                                }
                                if (NewsGlobals.vipChannels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        showVipPage(targetIndex, currentIndex, "sortBackChange")
                        NewsGlobals.isNewsMode = false
                    } else if (link.startsWith("https://reading.news-portal.example/read/index")) {
                        val channels = NewsGlobals.channels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until channels.length()) {
                            try {
                                if (channels.getJSONObject(i).getString("fileName").contains("1014")) {
                                    targetIndex = i
                                }
                                if (NewsGlobals.channels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (NewsGlobals.isNewsMode) {
                            (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).scrollTabsDelayed(targetIndex, currentIndex)
                        } else {
                            showNewsPage(targetIndex, currentIndex, "sortBackChange")
                            NewsGlobals.isNewsMode = true
                        }
                    } else if (link.startsWith("https://vip.news-portal.example/vip/newspaper")) {
                        getSharedPreferences(getString(R.string.sp_data), 0).edit()
                            .putBoolean(getString(R.string.sp_alert_paper_shown), true).apply()
                        startActivity(Intent(this, PaperActivity::class.java))
                    } else if (link.startsWith("https://vip.news-portal.example/vip/newsroom") && !link.contains("newsroom_num")) {
                        val vipChannels = NewsGlobals.vipChannels
                        var targetIndex = 0
                        var currentIndex = 0
                        for (i in 0 until vipChannels.length()) {
                            try {
                                if (vipChannels.getJSONObject(i).getString("code") == "newsroom") {
                                    targetIndex = i
                                }
                                if (NewsGlobals.vipChannels.getJSONObject(i).getString("code") == NewsGlobals.channelCode) {
                                    currentIndex = i
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        showVipPage(targetIndex, currentIndex, "sortBackChange")
                        NewsGlobals.isNewsMode = false
                    } else if (link.startsWith("https://vip.news-portal.example/vip/newsroom_num/")) {
                        val roomId = link.split("newsroom_num/")[1]
                        val intent = Intent(this, VipContentActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("cateId", Integer.valueOf(roomId))
                        bundle.putInt("articleId", -3)
                        bundle.putInt("channel_MainType", 0)
                        bundle.putString("cateName", NewsGlobals.cateName)
                        bundle.putString("channel_code", NewsGlobals.channelCode)
                        bundle.putString(
                            "content_url",
                            "https://a.news-portal.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/$roomId"
                        )
                        bundle.putString(
                            "share_url",
                            "https://a.news-portal.example/vip-paper/newsroom/v2/prod/index.html#/newsroom_num/$roomId"
                        )
                        bundle.putString("channel_list", "")
                        bundle.putInt("position", 0)
                        intent.putExtras(bundle)
                        startActivityForResult(intent, 9997)
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    } else if (link.startsWith("https://vip.news-portal.example/vip/order")) {
                        findViewById<View>(R.id.layout_container_iab).visibility = View.VISIBLE
                        updatePreviousPageView()
                        val iabFragment = IabFragment.newInstance(this)
                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0)
                        transaction.add(R.id.layout_container_iab, iabFragment, IabFragment::class.java.name)
                        transaction.commit()
                    } else if (link.startsWith("https://vip.news-portal.example/member/account/profile")) {
                        val account = getSharedPreferences("udnAccountData", 0).getString("currentWebAccount", null)
                        val helper = WebMemberDBHelper(this)
                        val task = GetWebMemberDataTask(helper, account)
                        task.setOnGetMemberDataListener(ProfileMemberDataListener(this, account))
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    } else if (link.startsWith("https://vip.news-portal.example/member/qa/member")) {
                        findViewById<View>(R.id.layout_container_iab).visibility = View.VISIBLE
                        val questionFragment = QuestionFragment.newInstance(this)
                        val fragmentManager = supportFragmentManager
                        val transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, 0)
                        transaction.add(R.id.layout_container_iab, questionFragment)
                        transaction.commit()
                    } else if (!link.startsWith("https://lab7-vip.news-portal.example/member/qa/code?ticket=")
                        && !link.startsWith("https://vip.news-portal.example/member/qa/code?ticket=")
                    ) {
                        // Search links open Search2Activity with the remainder after the word path
                        // as ContentTag: a link ending "/word/8799/abc" gives "abc". The VIP host
                        // sets CONTENT_VIP_TYPE, the others CONTENT_UDN_TYPE.
                        if (link.startsWith("https://vip.news-portal.example/search/word/8799/")) {
                            val intent = Intent()
                            intent.setClass(this, Search2Activity::class.java)
                            val bundle = Bundle()
                            bundle.putString("ContentTag", link.split("/word/8799/")[1])
                            bundle.putInt("CONTENT_VIP_TYPE", 1)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay)
                        } else if (link.startsWith("https://news-portal.example/search/word/8799/")) {
                            val intent = Intent()
                            intent.setClass(this, Search2Activity::class.java)
                            val bundle = Bundle()
                            bundle.putString("ContentTag", link.split("/word/8799/")[1])
                            bundle.putInt("CONTENT_UDN_TYPE", 1)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay)
                        } else if (link.startsWith("https://news-portal.example/search/word/2/")) {
                            val intent = Intent()
                            intent.setClass(this, Search2Activity::class.java)
                            val bundle = Bundle()
                            bundle.putString("ContentTag", link.split("/word/2/")[1])
                            bundle.putInt("CONTENT_UDN_TYPE", 1)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            overridePendingTransition(R.anim.translate_in_up, R.anim.translate_stay)
                        } else {
                            if (link.contains("?open=")) {
                                val base = link.split("open=")[0]
                                val mode = link.split("open=")[1]
                                val url = NewsGlobals.buildUrl(this, base)
                                if (mode == "oab") {
                                    val intent = Intent("android.intent.action.VIEW")
                                    intent.data = Uri.parse(url)
                                    startActivity(intent)
                                } else {
                                    InAppBrowserActivity.open(this, url)
                                }
                            } else {
                                InAppBrowserActivity.open(this, NewsGlobals.buildUrl(this, link))
                            }
                            syncMemberCookie(NewsGlobals.buildUrl(this, link))
                        }
                    } else {
                        // Ticket links are URL-decoded first; if decoding fails, the raw link is
                        // used. ticketCode takes everything after "ticket=". A logged-in account
                        // loads the tick.html asset in the hidden WebView, with a JavaScript
                        // bridge named AndroidFunction bound to TickJsBridge and
                        // MultiModeWebViewClient kind 7. Without an account, the member list opens
                        // with loginRequestCode.
                        try {
                            try {
                                link = URLDecoder.decode(link, "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            if (link.contains("?ticket=")) {
                                ticketCode = link.split("ticket=")[1]
                            }
                            val account = getSharedPreferences(getString(R.string.sp_account_data), 0)
                                .getString(getString(R.string.sp_currentWebAccount), null)
                            if (account != null) {
                                val webView = hiddenWebView
                                if (webView == null) {
                                    return
                                }
                                // Remote WebView debugging follows the app's debuggable flag, so
                                // release builds keep it off.
                                WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                                webView.settings.javaScriptEnabled = true
                                webView.loadUrl("file:///android_asset/tick.html")
                                webView.addJavascriptInterface(TickJsBridge(this, account), "AndroidFunction")
                                webView.webViewClient = MultiModeWebViewClient(this, 7)
                            } else {
                                updatePreviousPageView()
                                AnalyticsTracker.trackBasicEvent(
                                    this, EventAction.screen_view, EventCategory.member_event,
                                    MemberInfoPage, AppSection.app_other, MemberOption
                                )
                                updatePreviousPageView()
                                val intent = Intent()
                                intent.setClass(this, MemberListActivity::class.java)
                                val bundle = Bundle()
                                bundle.putInt("isTableOverType", 1012)
                                bundle.putString("siteName", "app_udnnews")
                                bundle.putBoolean("isOfficial", true)
                                bundle.putString("googleClinetId", NewsGlobals.googleClientId)
                                bundle.putString("channelId", "YOUR_CHANNEL_ID")
                                intent.putExtras(bundle)
                                startActivityForResult(intent, loginRequestCode)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // The story id is the second path segment after "story/". For
                    // "story/7266/8012345" it is "8012345". A single segment such as
                    // "story/8012345" gives an empty id, and the article screen gets only the URL.
                    val parts = link.split("story/")
                    val storyId: String
                    if (parts[1].contains("/")) {
                        val categoryId = parts[1].split("/")[0]
                        storyId = parts[1].split("/")[1]
                    } else {
                        storyId = ""
                    }
                    // Links opened from inside the app, but not from an author page, record the
                    // current page as the previous page view before leaving.
                    if (!isFromAuthor && NewsGlobals.linkFromInside) {
                        updatePreviousPageView()
                    }
                    val intent: Intent
                    // Any link containing "vip" anywhere opens VipContentActivity; other story
                    // links open ContentFragment. Both get the same extras, including the author
                    // fields.
                    if (!link.contains("vip")) {
                        intent = Intent(this, ContentFragment::class.java)
                        intent.putExtra("push_news", true)
                        intent.putExtra("push_title", "")
                        intent.putExtra("push_id", storyId)
                        intent.putExtra("push_url", link)
                        intent.putExtra("isFromAuthor", isFromAuthor)
                        intent.putExtra("authorName", authorName)
                        intent.putExtra("authorId", authorId)
                    } else {
                        intent = Intent(this, VipContentActivity::class.java)
                        intent.putExtra("push_news", true)
                        intent.putExtra("push_title", "")
                        intent.putExtra("push_id", storyId)
                        intent.putExtra("push_url", link)
                        intent.putExtra("isFromAuthor", isFromAuthor)
                        intent.putExtra("authorName", authorName)
                        intent.putExtra("authorId", authorId)
                    }
                    // Links from outside the app carry the previous page view as it stood before
                    // this call, then the value is refreshed for later events.
                    if (!NewsGlobals.linkFromInside) {
                        intent.putExtra("sentPushEvent", false)
                        intent.putExtra("custom_page_previousPageView", NewsGlobals.previousPageView)
                        updatePreviousPageView()
                    }
                    startActivityForResult(intent, 9997)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
        }
        // Clearing the link keeps later onResume or result handling from routing it twice. The
        // next link is assumed to come from inside unless a caller says otherwise.
        NewsGlobals.lastSourceName = ""
        NewsGlobals.linkFromInside = true
    }

    /**
     * Copies NewsGlobals.memberCookie onto the URL only when its host is the portal host or a
     * subdomain of it, compared in lower case. A null URL or a URL without a host does nothing.
     * Requiring the leading dot means a host that merely ends with the portal's name, with no dot
     * before it, is not synced.
     */
    private fun syncMemberCookie(url: String?) {
        if (url == null) {
            return
        }
        val host = Uri.parse(url).host?.lowercase(Locale.ROOT) ?: return
        if (host == "news-portal.example" || host.endsWith(".news-portal.example")) {
            NewsGlobals.syncCookie(url, NewsGlobals.memberCookie)
        }
    }

    /**
     * Replaces the drag callback on the news cover layout's AppBarLayout behavior, so the app bar
     * follows the draggable flag. It does nothing when the VIP home is shown or the layout params
     * carry no behavior.
     */
    fun setNewsAppBarDraggable(draggable: Boolean) {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            val layoutParams = (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment)
                .coverLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior?
            if (behavior != null) {
                behavior.setDragCallback(AppBarDragCallback(draggable))
                layoutParams.behavior = behavior
            }
        }
    }

    /**
     * Posts PagerScrollRunnable kind 1 on the VIP pager 10 ms later instead of moving it now, so
     * the move runs after the pager's pending work on the main thread.
     */
    fun scrollVipPage(position: Int) {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelFragment
            fragment.viewPager.postDelayed(PagerScrollRunnable(fragment, position, 1), 10L)
        }
    }

    /**
     * The VIP counterpart of setNewsAppBarDraggable, using FixedDragCallback on the VIP fragment's
     * app bar.
     */
    fun setVipAppBarDraggable(draggable: Boolean) {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelFragment) {
            val layoutParams = (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelFragment)
                .appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior as AppBarLayout.Behavior?
            if (behavior != null) {
                behavior.setDragCallback(FixedDragCallback(draggable))
                layoutParams.behavior = behavior
            }
        }
    }

    /**
     * Until the AI search tip preference is true, it fades the instruction overlay in over 300 ms
     * and posts MainDelayedTask kind 1 on the tip image, returning early. Once the tip has been
     * seen, it requests the interstitial, runs the one-time consent flow and hides the tip image.
     * Ads and consent therefore wait until the tip is out of the way.
     */
    fun showAiSearchTip() {
        if (!getSharedPreferences(getString(R.string.sp_data), 0)
                .getBoolean(getString(R.string.sp_alert_tip_ai_search_show), false)
        ) {
            aiSearchInstruction.visibility = View.VISIBLE
            aiSearchInstruction.alpha = 0.0f
            aiSearchInstruction.animate().alpha(1.0f).setDuration(300L).start()
            aiSearchTipImage.post(MainDelayedTask(this, 1))
            return
        }
        loadInterstitialAd()
        startUpdateCheck()
        aiSearchTipImage.visibility = View.GONE
    }

    /**
     * Logs a click_reporter event with the author's name; a tracking error does not stop the page
     * from opening. The author frame is shown, and padded by the status bar height on API 35 and
     * above to sit below the status bar. An AuthorFragment with the author id replaces its content
     * and is put on the back stack.
     */
    fun openAuthor(authorId: Int, authorName: String) {
        try {
            val homeEvent = EventCategory.home_event
            val appNews = AppSection.app_news
            val page = VipHomePage
            val label = HomeOption
            AnalyticsTracker.trackEvent(
                this, EventAction.click_reporter, homeEvent, page, appNews, label,
                reporterName = authorName
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<View>(R.id.author_frame).visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= 35) {
            findViewById<View>(R.id.author_frame).setPadding(0, NewsGlobals.statusBarHeight, 0, 0)
        }
        val fragment: Fragment = AuthorFragment()
        val bundle = Bundle()
        bundle.putInt("authorId", authorId)
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.author_frame, fragment, null)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The frame is shown only when the caller asks for it and ads are allowed; any other case
     * hides it. A missing frame is ignored.
     */
    fun setBottomAdVisible(visible: Boolean) {
        val frame: View? = bottomAdFrame
        if (frame != null) {
            if (visible && adsAllowed) {
                frame.visibility = View.VISIBLE
                return
            }
            frame.visibility = View.GONE
        }
    }

    /**
     * Rebinds the collect alert views and adds a new full-size WebView to the card; if
     * construction throws, the alert is not shown. The card size depends on device type and
     * orientation (1 portrait, 2 landscape). deviceType 2 in either orientation, or deviceType 1
     * in landscape, gets 580×443 dp. deviceType 0 in landscape gets 565×300 dp, and everything
     * else 330×410 dp. It then loads the notification_drawer.html asset.
     */
    fun showCollectAlert() {
        collectAlertLayout = findViewById(R.id.collect_processed_alert_layout)
        collectAlertLayout.setOnClickListener(FocusListAdapter(2))
        collectAlertCard = findViewById(R.id.collect_processed_alert_cardview)
        val layoutParams = collectAlertCard.layoutParams
        try {
            val webView = WebView(this)
            collectAlertWebView = webView
            val params: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(-1, -1)
            params.setMargins(0, 0, 0, 0)
            webView.layoutParams = params
            collectAlertCard.addView(webView)
        } catch (e: Exception) {
            e.toString()
            collectAlertWebView = null
        }
        val webView = collectAlertWebView ?: return
        if (NewsGlobals.deviceType == 2 && resources.configuration.orientation == 2) {
            // applyDimension with unit 1 converts dp to pixels: at density 2.0, 580 dp becomes
            // 1160 px and 443 dp becomes 886 px.
            layoutParams.width = TypedValue.applyDimension(1, 580.0f, this.resources.displayMetrics).toInt()
            layoutParams.height = TypedValue.applyDimension(1, 443.0f, this.resources.displayMetrics).toInt()
        } else if (NewsGlobals.deviceType == 2 && resources.configuration.orientation == 1
            || NewsGlobals.deviceType == 1 && resources.configuration.orientation == 2
        ) {
            layoutParams.width = TypedValue.applyDimension(1, 580.0f, this.resources.displayMetrics).toInt()
            layoutParams.height = TypedValue.applyDimension(1, 443.0f, this.resources.displayMetrics).toInt()
        } else if (NewsGlobals.deviceType == 0 && resources.configuration.orientation == 2) {
            layoutParams.width = TypedValue.applyDimension(1, 565.0f, this.resources.displayMetrics).toInt()
            layoutParams.height = TypedValue.applyDimension(1, 300.0f, this.resources.displayMetrics).toInt()
        } else {
            layoutParams.width = TypedValue.applyDimension(1, 330.0f, this.resources.displayMetrics).toInt()
            layoutParams.height = TypedValue.applyDimension(1, 410.0f, this.resources.displayMetrics).toInt()
        }
        collectAlertCard.layoutParams = layoutParams
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = MultiModeWebViewClient(this, 6)
        collectAlertLayout.visibility = View.VISIBLE
        // The portal host is the base URL, so relative links in the asset resolve against the
        // portal. The page is handled by MultiModeWebViewClient kind 6.
        webView.loadDataWithBaseURL(
            "https://news-portal.example",
            AssetUtils.readAsset(this, "notification_drawer.html"),
            "text/html", "utf-8", null
        )
    }

    /**
     * Shows the rating dialog with the store link as extra text and InterstitialAdLoader as its
     * announcement controller. onRequestPermissionsResult calls it when every permission asked
     * with code 9999 was granted.
     */
    fun showRatingDialog() {
        val dialog = InviteRateDialog()
        dialog.textColor = ContextCompat.getColor(this, R.color.pumpkinOrange)
        dialog.activity = this
        dialog.title = "\u559c\u6b61\u300cDaily News\u300d\u55ce\uff1f"
        dialog.content = "\u7d66\u6211\u5011\u4e00\u4e9b\u9f13\u52f5\u5427\uff01"
        dialog.extraText = getString(R.string.about_store_link)
        dialog.positiveLabel = "\u524d\u5f80\u8a55\u5206"
        dialog.negativeLabel = "\u66ab\u6642\u9084\u4e0d\u60f3"
        dialog.neutralLabel = "\u4e0d\u4e86\uff0c\u8b1d\u8b1d"
        dialog.announcementController = InterstitialAdLoader(this)
        dialog.show(supportFragmentManager, "rating_dialog")
    }

    /**
     * While the type1 alert flag is false, it recolours the status bar and lets whichever home is
     * in mainLayout show its instruction alert, and no update dialog appears. Once that flag is
     * set, it shows UpdateReminderDialog with versionCode 210 and the remote config URL. Each
     * setter sits in its own try, so one failing property still leaves the others set before show.
     * The dialog's callback is MainFragmentRefresher kind 1.
     */
    fun showUpdateDialog() {
        val sharedPreferences = getSharedPreferences(getString(R.string.sp_data), 0)
        if (sharedPreferences != null
            && !sharedPreferences.getBoolean(getString(R.string.sp_alert_type1_shown), false)
        ) {
            window.statusBarColor = resources.getColor(R.color.instruction_background)
            if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
                (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).showInstructionAlert(true)
                return
            }
            if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelFragment) {
                (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelFragment).showInstructionAlert(true)
            }
            return
        }
        var dialog: UpdateReminderDialog
        try {
            dialog = UpdateReminderDialog()
            val bundle = Bundle()
            bundle.putInt("versionCode", 210)
            bundle.putString("configUrl", "https://config.example/app/dailynews/version/config_Android.json")
            dialog.arguments = bundle
        } catch (e: Exception) {
            e.printStackTrace()
            dialog = UpdateReminderDialog()
        }
        val color = ContextCompat.getColor(this, R.color.pumpkinOrange)
        try {
            dialog.primaryColor = color
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            dialog.appContext = applicationContext
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val storeUrl = getString(R.string.about_store_link)
        try {
            dialog.onlineStoreUrl = storeUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            dialog.positiveText = "\u7acb\u5373\u66f4\u65b0"
            dialog.negativeText = "\u4e0b\u6b21\u518d\u8aaa"
            dialog.neutralText = "\u4e0d\u518d\u63d0\u9192"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sdkInt = Build.VERSION.SDK_INT
        try {
            dialog.deviceSdkLevel = sdkInt
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val callback = MainFragmentRefresher(this, 1)
        try {
            dialog.callback = callback
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog.show(supportFragmentManager, "update_dialog")
    }

    /**
     * Formats seconds as H:MM:SS when there is at least one hour, or MM:SS otherwise, with minutes
     * and seconds padded to two digits. For example, 3725 gives 1 hour and a remainder of 125, so
     * 2 minutes and 5 seconds, i.e. "1:02:05". 3600 gives "1:00:00" and 125 gives "02:05".
     */
    fun formatDuration(totalSeconds: Int): String {
        var seconds = totalSeconds % 3600
        var minutes = 0
        var hours = 0
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600
            if (seconds != 0) {
                if (seconds >= 60) {
                    minutes = seconds / 60
                    seconds %= 60
                    if (seconds == 0) {
                        seconds = 0
                    }
                }
            } else {
                seconds = 0
            }
        } else {
            minutes = totalSeconds / 60
            seconds = totalSeconds % 60
            if (seconds == 0) {
                seconds = 0
            }
        }
        return StringBuilder()
            .append(if (hours > 0) "$hours:" else "")
            .append(if (minutes < 10) "0$minutes" else Integer.valueOf(minutes))
            .append(":")
            .append(if (seconds < 10) "0$seconds" else Integer.valueOf(seconds))
            .toString()
    }

    /**
     * Reloads the data of the channel page the news pager is on. It does nothing in VIP mode or
     * when the adapter has no fragment at that position.
     */
    fun refreshNewsList() {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment
            val page = fragment.pagerAdapter.getFragmentAt(fragment.channelViewPager.currentItem)
            if (page != null) {
                page.loadData()
            }
        }
    }

    /**
     * Reloads the VIP channel page at the fragment's pagePosition. It does nothing when the news
     * home is shown or that page is missing.
     */
    fun refreshVipList() {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelFragment
            val page = fragment.pagerAdapter.getVideoFragmentAt(fragment.pagePosition)
            if (page != null) {
                page.loadChannels()
            }
        }
    }

    /**
     * With a stored web account, it loads the member data on the thread pool for
     * MemberDataListener. Without one, it runs LoginPromptHelper, calling prepareFirstTime only on
     * the first such call of this activity instance.
     */
    fun checkLoginState() {
        val sharedPreferences = getSharedPreferences(getString(R.string.sp_account_data), 0)
        val account = sharedPreferences.getString(getString(R.string.sp_currentWebAccount), null)
        if (account != null) {
            val helper = WebMemberDBHelper(this)
            val task = GetWebMemberDataTask(helper, account)
            task.setOnGetMemberDataListener(MemberDataListener(this, sharedPreferences))
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            return
        }
        val promptHelper = LoginPromptHelper(this)
        if (firstMemberCheck) {
            promptHelper.prepareFirstTime()
        }
        firstMemberCheck = false
        promptHelper.start()
    }

    /**
     * A data URI goes to checkDynamicLink as a whole string. Without data, the first-launch flag
     * in the dynamic param preferences is cleared before FirstLaunchHelper starts, so the helper
     * runs at most once per install even if it fails. Its result goes to MainTaskCallback kind 19.
     * Afterwards, outside the try, every intent is passed to Firebase Dynamic Links. A success
     * reaches InterstitialAdLoader through a listener tied to this activity's lifecycle.
     */
    fun handleIntent(intent: Intent) {
        try {
            val data = intent.data
            if (data != null) {
                checkDynamicLink(data.toString())
                data.toString()
                data.getQueryParameter("uuid")
                data.toString()
                for (name in data.queryParameterNames) {
                    data.getQueryParameter(name)
                }
            } else {
                val sharedPreferences = getSharedPreferences(getString(R.string.sp_dynamic_param), 0)
                if (sharedPreferences != null
                    && sharedPreferences.getBoolean(getString(R.string.sp_dynamic_first), true)
                ) {
                    sharedPreferences.edit().putBoolean(getString(R.string.sp_dynamic_first), false).apply()
                    val helper = FirstLaunchHelper(this)
                    helper.start(MainTaskCallback(this, 19, helper, false))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this, InterstitialAdLoader(this))
    }

    /**
     * All five track* methods pick the same fields. A channelCode other than "focus" or empty
     * gives a cate_event labelled with the code and name; otherwise it is a home_event. isNewsMode
     * picks the news or VIP section and page, where VIP home uses VipHomePage. This one logs
     * click_item with the item name. It then stores the page as the previous page view, unless
     * itemName equals the string literal in the check. Errors are printed and ignored.
     */
    fun trackItemClick(itemName: String) {
        try {
            val category: EventCategory
            val label: com.bumptech.glide.e_2
            val section: AppSection
            val page: com.bumptech.glide.d_2
            if (NewsGlobals.channelCode != "focus" && NewsGlobals.channelCode != "") {
                category = EventCategory.cate_event
                label = CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.cateName)
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipChannelIndex(NewsGlobals.cateName)
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            } else {
                category = EventCategory.home_event
                label = HomeOption
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipHomePage
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            }
            AnalyticsTracker.trackEvent(this, EventAction.click_item, category, page, section, label, term = itemName)
            if (itemName != "\u641c\u5c0b") {
                NewsGlobals.previousPageView = AnalyticsTracker.getPageUrl(page)
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Same classification as trackItemClick, logged as click_menu with the item name. It does not
     * touch the previous page view.
     */
    fun trackMenuClick(itemName: String) {
        try {
            val category: EventCategory
            val label: com.bumptech.glide.e_2
            val section: AppSection
            val page: com.bumptech.glide.d_2
            if (NewsGlobals.channelCode != "focus" && NewsGlobals.channelCode != "") {
                category = EventCategory.cate_event
                label = CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.cateName)
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipChannelIndex(NewsGlobals.cateName)
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            } else {
                category = EventCategory.home_event
                label = HomeOption
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipHomePage
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            }
            AnalyticsTracker.trackEvent(this, EventAction.click_menu, category, page, section, label, term = itemName)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Same classification, logged as click_site. It always stores the current page as the previous
     * page view afterwards.
     */
    fun trackSiteClick(siteName: String) {
        try {
            val category: EventCategory
            val label: com.bumptech.glide.e_2
            val section: AppSection
            val page: com.bumptech.glide.d_2
            if (NewsGlobals.channelCode != "focus" && NewsGlobals.channelCode != "") {
                category = EventCategory.cate_event
                label = CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.cateName)
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipChannelIndex(NewsGlobals.cateName)
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            } else {
                category = EventCategory.home_event
                label = HomeOption
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipHomePage
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            }
            AnalyticsTracker.trackEvent(this, EventAction.click_site, category, page, section, label, term = siteName)
            NewsGlobals.previousPageView = AnalyticsTracker.getPageUrl(page)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Same classification, reported through trackLogin. The six optional fields are null, and the
     * member info page URL and item name are passed last.
     */
    fun trackMemberClick(itemName: String) {
        try {
            val category: EventCategory
            val label: com.bumptech.glide.e_2
            val section: AppSection
            val page: com.bumptech.glide.d_2
            if (NewsGlobals.channelCode != "focus" && NewsGlobals.channelCode != "") {
                category = EventCategory.cate_event
                label = CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.cateName)
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipChannelIndex(NewsGlobals.cateName)
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            } else {
                category = EventCategory.home_event
                label = HomeOption
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipHomePage
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            }
            val tracker = AnalyticsTracker
            val screenView = EventAction.screen_view
            tracker.trackLogin(
                this, category, page, section, label,
                null, null, null, null, null, null,
                AnalyticsTracker.getPageUrl(MemberInfoPage), itemName
            )
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Same classification, logged as select_promotion with the promotion id and name and a fixed
     * creative name for the news home FAB.
     */
    fun trackPromotion(promotionId: String, promotionName: String) {
        try {
            val category: EventCategory
            val label: com.bumptech.glide.e_2
            val section: AppSection
            val page: com.bumptech.glide.d_2
            if (NewsGlobals.channelCode != "focus" && NewsGlobals.channelCode != "") {
                category = EventCategory.cate_event
                label = CateEventAppNews(NewsGlobals.channelCode, NewsGlobals.cateName)
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipChannelIndex(NewsGlobals.cateName)
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            } else {
                category = EventCategory.home_event
                label = HomeOption
                if (!NewsGlobals.isNewsMode) {
                    section = AppSection.app_vip
                    page = VipHomePage
                } else {
                    section = AppSection.app_news
                    page = NewsChannelIndex(NewsGlobals.cateName)
                }
            }
            AnalyticsTracker.trackEvent(
                this, EventAction.select_promotion, category, page, section, label,
                promotionId = promotionId, promotionName = promotionName,
                creativeName = "news\u9996\u9801_\u53f3\u4e0b FAB"
            )
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * resultCode -1 is RESULT_OK. An OK return from an article (9997) makes the shown home's
     * current list adapter reread the "setting_text_size" preference (default 1) and redraw. A
     * result carrying a non-empty adClickLink is then routed through handleLink. An OK 1010 result
     * with isSuccess clears the certification state and hides its layout. Whatever the result
     * code, 9999, loginRequestCode and 456 are then handled, and member state is refreshed last.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            if (resultCode == -1) {
                if (requestCode == 9997) {
                    if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
                        val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment
                        val adapter = fragment.pagerAdapter
                        if (adapter != null) {
                            val page = adapter.getFragmentAt(fragment.channelViewPager.currentItem)
                            if (page != null) {
                                // Back from an article, the collection page loads its articles again.
                                if (page.channelCode == "collection") {
                                    page.loadData()
                                }
                                val listAdapter = page.adapter
                                if (listAdapter != null) {
                                    val preferences = listAdapter.preferences
                                    if (preferences != null) {
                                        listAdapter.itemWidth = preferences.getInt("setting_text_size", 1)
                                    }
                                    listAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    } else if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelFragment) {
                        val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelFragment
                        val adapter = fragment.pagerAdapter
                        if (adapter != null) {
                            val page = adapter.getVideoFragmentAt(fragment.pagePosition)
                            if (page != null) {
                                val listAdapter = page.adapter
                                if (listAdapter != null) {
                                    val preferences = listAdapter.preferences
                                    if (preferences != null) {
                                        listAdapter.textSize = preferences.getInt("setting_text_size", 1)
                                    }
                                    listAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                    // An OK 9997 result must carry extras. If it does not, the outer catch ends
                    // the method before the member state refresh at the end.
                    val extras = intent!!.extras!!
                    if (extras.getString("adClickLink") != null && extras.getString("adClickLink") != "") {
                        NewsGlobals.lastSourceName = extras.getString("adClickLink")
                        handleLink(0, "", false)
                    }
                }
                if (requestCode == 1010 && intent!!.extras!!.getBoolean("isSuccess")) {
                    NewsGlobals.certifyCode = ""
                    NewsGlobals.needCertify = false
                    findViewById<View>(R.id.certified_layout).visibility = View.GONE
                }
            }
            // openGarvaVan removed every fragment before starting that screen with 9999, so the
            // home for the current mode is rebuilt here.
            if (requestCode == 9999) {
                if (NewsGlobals.isNewsMode) {
                    showNewsPage(0, 0, "")
                    NewsGlobals.isNewsMode = true
                } else {
                    showVipPage(0, 0, "")
                    NewsGlobals.isNewsMode = false
                }
            } else if (requestCode == loginRequestCode) {
                val task = MemberSyncTask(this)
                task.callback = com.google.gson.internal.AppCallback(this, 18)
                task.run()
            } else if (requestCode == 456 && intent != null) {
                val task = MemberSyncTask(this)
                task.callback = DispatchCallback(24, this, intent)
                task.run()
            }
            NewsGlobals.updateMemberState(this)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * While the certified layout is visible, landscape (orientation 2) hides the system bars and
     * portrait shows them again. The media layout then gets full width with a height of 169 dp in
     * landscape and 179 dp otherwise. At density 3.0 that is 507 px and 537 px.
     */
    final override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (findViewById<View>(R.id.certified_layout).visibility == View.VISIBLE) {
            if (resources.configuration.orientation == 2) {
                NewsGlobals.hideSystemBars(this, "tts")
            } else {
                NewsGlobals.showSystemBars(this, "tts")
            }
        }
        if (resources.configuration.orientation != 2) {
            val layoutParams = mediaLayout.layoutParams
            layoutParams.height = (179.0f * resources.displayMetrics.density).toInt()
            layoutParams.width = -1
            mediaLayout.layoutParams = layoutParams
            return
        }
        val layoutParams = mediaLayout.layoutParams
        layoutParams.height = (169.0f * resources.displayMetrics.density).toInt()
        layoutParams.width = -1
        mediaLayout.layoutParams = layoutParams
    }

    /**
     * Sets up the whole screen once. It starts the ad SDK, analytics and remote config, asks for
     * the notification permission and restores ids and the saved mode. It binds every view and
     * click handler, loads the bottom banner, starts the background tasks and registers the media
     * receiver. It also acts on push or deeplink extras in the launch intent and installs the Back
     * callback.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        val config = InitializationConfig.Builder("YOUR_ADMOB_APP_ID").build()
        Thread(IamTaskRunner(21, this, config)).start()
        // Clearing ttsState means setMediaBarActive(false) and onResume start out treating
        // playback as not paused.
        NewsGlobals.ttsState = ""
        val configuration = PublisherConfiguration.Builder().publisherId("YOUR_COMSCORE_PUBLISHER_ID").build()
        val sdkInt = Build.VERSION.SDK_INT
        // POST_NOTIFICATIONS exists from API 33, hence sdkInt above 32. Both branches send the
        // same request with code 112; a grant leads onRequestPermissionsResult to register the
        // push token.
        if (sdkInt > 32 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 112)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 112)
            }
        }
        // The pseudo id and device id saved in the data preferences are restored into NewsGlobals,
        // where ad targeting and push registration read them.
        val sharedPreferences = getSharedPreferences(getString(R.string.sp_data), 0)
        if (sharedPreferences != null) {
            if (sharedPreferences.getString(getString(R.string.pseudo_id), "") != null) {
                NewsGlobals.pseudoId = sharedPreferences.getString(getString(R.string.pseudo_id), "")
            }
            if (sharedPreferences.getString(getString(R.string.device_id), "") != null) {
                NewsGlobals.deviceId = sharedPreferences.getString(getString(R.string.device_id), "")
            }
        }
        HamiMemberManager(this, 0.toByte()).fetchDeviceIds()
        // The analytics SDK's name, version, usage auto-update mode and publisher client are set
        // before Analytics.start, which is called last.
        Analytics.getConfiguration().setApplicationName("News1a_6.14.0")
        Analytics.getConfiguration().setApplicationVersion("4.42.0")
        Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(20501)
        Analytics.getConfiguration().addClient(configuration)
        Analytics.start(applicationContext)
        mediaSettings = getSharedPreferences("media_settings", 0)
        TypedValue.applyDimension(1, 80.0f, resources.displayMetrics)
        TypedValue.applyDimension(1, 360.0f, resources.displayMetrics)
        findViewById<RelativeLayout>(R.id.mainLayout)
        // On API 35 and above, the coordinator stops fitting system windows. An invisible
        // full-size WebView is added for the ticket flow in handleLink, and WindowInsetsApplier
        // paints the status and navigation bar backgrounds and adjusts the cover layout. Below API
        // 35, only the status bar colour is set, and hiddenWebView stays null.
        if (sdkInt >= 35) {
            val statusBar = findViewById<View>(R.id.statusBarBackground)
            val views = arrayOf<View>(findViewById<AppBarLayout>(R.id.channel_cover_layout))
            val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
            coordinatorLayout.fitsSystemWindows = false
            try {
                val webView = WebView(this)
                hiddenWebView = webView
                val params = CoordinatorLayout.LayoutParams(-1, -1)
                webView.layoutParams = params
                webView.visibility = View.INVISIBLE
                coordinatorLayout.addView(webView)
            } catch (e: Exception) {
                e.toString()
                hiddenWebView = null
            }
            val navigationBar = findViewById<View>(R.id.navigationBarBackground)
            val statusColor = resources.getColor(R.color.Gray7)
            val navigationColor = resources.getColor(R.color.Gray7)
            if (Build.VERSION.SDK_INT >= 35) {
                val listener = WindowInsetsApplier(statusBar, statusColor, views, navigationBar, navigationColor)
                ViewCompat.setOnApplyWindowInsetsListener(statusBar, listener)
            }
        } else {
            window.statusBarColor = resources.getColor(R.color.Gray7)
        }
        announceLayout = findViewById(R.id.announce_layout)
        offlineLayout = findViewById(R.id.offline_layout)
        adButton = findViewById(R.id.btn_ad)
        botFab = findViewById(R.id.bot_fab)
        channelTabsLayout = findViewById(R.id.channel_tabs_layout)
        vipChannelTabsLayout = findViewById(R.id.vip_channel_tabs_layout)
        fullScreenBackground = findViewById(R.id.bg_fullScreen)
        containerLayout = findViewById(R.id.layout_container)
        closeButton = findViewById(R.id.btn_close)
        toolBarLayout = findViewById(R.id.toolBarLayout)
        sortView = findViewById(R.id.sort_view)
        vipSortView = findViewById(R.id.vip_sort_view)
        newspaperTip = findViewById(R.id.tip_newspaper)
        subscribedLayout = findViewById(R.id.subscribed_layout)
        subscribedText = findViewById(R.id.subscribed)
        // Each MainClickListener kind number selects the handler for one control; the numbers must
        // stay distinct for the views bound below.
        sortView.setOnClickListener(MainClickListener(this, 17))
        vipSortView.setOnClickListener(MainClickListener(this, 18))
        findViewById<View>(R.id.news_paper).setOnClickListener(MainClickListener(this, 19))
        changeUdnText = findViewById(R.id.change_udn)
        appMenuSpecial = findViewById(R.id.app_menu_special)
        changeUdnVipText = findViewById(R.id.change_udn_vip)
        changeUdnText.setOnClickListener(MainClickListener(this, 20))
        changeUdnVipText.setOnClickListener(MainClickListener(this, 21))
        mediaControlCollapsed = findViewById(R.id.media_control_collapsed)
        mediaControlExpanded = findViewById(R.id.media_control_expanded)
        changeUdnVipLine = findViewById(R.id.change_udn_vip_line)
        changeUdnLine = findViewById(R.id.change_udn_line)
        mediaTitle = findViewById(R.id.media_title)
        mediaLayout = findViewById(R.id.media_layout)
        mediaArrow = findViewById(R.id.media_arrow)
        mediaArrowExpanded = findViewById(R.id.media_arrow_expanded)
        mediaProgressBar = findViewById(R.id.media_progress_bar)
        mediaTitle.setOnClickListener(MainClickListener(this, 0))
        subscribedLayout.setOnClickListener(MainClickListener(this, 1))
        mediaIconCollapsed = findViewById(R.id.media_icon_btn_collapsed)
        mediaIconExpanded = findViewById(R.id.media_icon_btn_expanded)
        vipTipImage = findViewById(R.id.tip_vip_1)
        aiSearchTipImage = findViewById(R.id.tip_ai_search)
        instructionBackground = findViewById(R.id.instruction_background)
        aiSearchInstruction = findViewById(R.id.instruction_background_ai_search)
        mediaPlayButtonCollapsed = findViewById(R.id.media_control_button_collapsed)
        vipTipImage.setOnClickListener(MainClickListener(this, 2))
        instructionBackground.setOnClickListener(MainClickListener(this, 3))
        aiSearchTipImage.setOnClickListener(MainClickListener(this, 4))
        aiSearchInstruction.setOnClickListener(MainClickListener(this, 5))
        mediaProgressBar.setOnSeekBarChangeListener(NoOpSeekBarListener())
        mediaPlayButtonCollapsed.setOnClickListener(MainClickListener(this, 6))
        mediaPlayButtonExpanded = findViewById(R.id.media_control_button_expanded)
        mediaPlayButtonExpanded.setOnClickListener(MainClickListener(this, 7))
        findViewById<ImageButton>(R.id.media_next).setOnClickListener(MainClickListener(this, 8))
        findViewById<ImageButton>(R.id.media_previous).setOnClickListener(MainClickListener(this, 9))
        findViewById<ConstraintLayout>(R.id.media_setting_layout).setOnClickListener(MainClickListener(this, 10))
        findViewById<ConstraintLayout>(R.id.media_close_layout).setOnClickListener(MainClickListener(this, 11))
        closeButton.setOnClickListener(MainClickListener(this, 12))
        bottomAdFrame = findViewById(R.id.adView_bottom_frame)
        bottomAdLayout = findViewById(R.id.adView_bottom)
        closeAdButton = findViewById(R.id.btn_close_ad)
        // The bottom banner loads only when it is enabled, the user is not ad-free and ads are
        // allowed. It uses a 320×50 size and is targeted with the current channel. The close-ad
        // button appears only when a banner was requested.
        if (NewsGlobals.bottomAdEnabled && !NewsGlobals.isAdFree && adsAllowed) {
            val size = AdSize(320, 50)
            bottomAdLayout.removeAllViews()
            bottomAdView = NewsGlobals.loadBannerAd(
                this, bottomAdLayout, getString(R.string.ad_unit_id_bottom), NewsGlobals.cateName,
                size, true, NewsGlobals.channelCode, ""
            )
            closeAdButton.visibility = View.VISIBLE
        }
        closeAdButton.setOnClickListener(MainClickListener(this, 13))
        // On API 35 and above, the banner layout gets its own insets listener, and insets are
        // requested again so it is placed at once.
        if (Build.VERSION.SDK_INT >= 35) {
            val adLayout = bottomAdLayout
            val insetsListener = com.google.gson.internal.AppListener(22)
            ViewCompat.setOnApplyWindowInsetsListener(adLayout, insetsListener)
            bottomAdLayout.requestApplyInsets()
        }
        val noticeTask = FunlifeStatusTask()
        noticeTask.listener = DialogCallback(21)
        noticeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        val extras = intent.extras
        // A launch from the purchase login (extra isFromIabLogin) reopens the purchase page at
        // once. The static activity and source name are set on IabFragment before it is added
        // under its class-name tag.
        if (extras != null && extras.getString("isFromIabLogin") != null) {
            findViewById<View>(R.id.layout_container_iab).visibility = View.VISIBLE
            val fragmentManager = supportFragmentManager
            fragmentManager.fragmentFactory
            ArrayList<Any>()
            val iabFragment = IabFragment()
            IabFragment.activity = this
            IabFragment.sourceActivityName = "MainActivity"
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.layout_container_iab, iabFragment, IabFragment::class.java.name)
            transaction.commit()
            updatePreviousPageView()
        }
        try {
            packageName
            for (signature in packageManager.getPackageInfo(packageName, 64).signatures!!) {
                val digest = MessageDigest.getInstance("SHA")
                digest.update(signature.toByteArray())
                String(Base64.encode(digest.digest(), 0))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
        // Remote config may fetch at most once per 3600 seconds, i.e. one hour. Completion goes to
        // MainTaskCallback kind 20 with the config, and failure to InterstitialAdLoader; both are
        // tied to this activity.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
        )
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, MainTaskCallback(this, 20, remoteConfig, false))
            .addOnFailureListener(this, InterstitialAdLoader(this))
        val configTask = MarketActionTask()
        configTask.owner = PageEndPushHelper(21)
        configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // On the first run, the auto-play defaults are written. Both writes after the marker use
        // the same key; the later putInt replaces the boolean, so the key ends up holding the int
        // 2.
        if (sharedPreferences != null
            && !sharedPreferences.getBoolean(getString(R.string.sp_setting_auto_play_first), false)
        ) {
            sharedPreferences.edit().putBoolean(getString(R.string.sp_setting_auto_play_first), true).apply()
            sharedPreferences.edit().putBoolean(getString(R.string.sp_setting_auto_play), true).apply()
            sharedPreferences.edit().putInt(getString(R.string.sp_setting_auto_play), 2).apply()
        }
        // The saved mode is applied only when it is false, which switches to VIP. Otherwise
        // isNewsMode keeps the value it already has.
        if (sharedPreferences != null
            && !sharedPreferences.getBoolean(getString(R.string.is_udnnews), true)
        ) {
            NewsGlobals.isNewsMode = sharedPreferences.getBoolean(getString(R.string.is_udnnews), true)
        }
        NewsGlobals.hasOpenedContent = false
        NewsGlobals.hasOpenedPush = false
        // The launch intent is handled before MainStartupTask starts on its own thread.
        handleIntent(intent)
        Thread(MainStartupTask(this)).start()
        // The receiver hears start, play, pause, stop, next, previous, stop-before, load-success
        // and progress broadcasts. A registration failure is printed and the rest of onCreate
        // continues.
        mediaActionReceiver = AppBroadcastReceiver(this, 7)
        val filter = IntentFilter()
        filter.addAction("media_action_start")
        filter.addAction("media_action_play")
        filter.addAction("media_action_pause")
        filter.addAction("media_action_stop")
        filter.addAction("media_action_next")
        filter.addAction("media_action_previous")
        filter.addAction("media_action_stop_before")
        filter.addAction("media_action_load_success")
        filter.addAction("media_action_progress")
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(mediaActionReceiver!!, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaArrow.setOnClickListener(MainClickListener(this, 14))
        mediaArrowExpanded.setOnClickListener(MainClickListener(this, 15))
        NewsGlobals.loadSettings(this)
        if (intent.extras != null) {
            val enterType = intent.extras!!.getString("enterType")
            if (enterType != null) {
                enterType.equals("push")
            }
        }
        StartAppTask(applicationContext, NewsGlobals.appKey).setResultListener(LoginResultListener(this))
        // The application keeps MainFragmentRefresher kind 0 as its handle to this activity.
        if (application is UdnNewsApplication) {
            (application as UdnNewsApplication).mainHolder = MainFragmentRefresher(this, 0)
        }
        // A stored web account marks the user as logged in; nothing here sets the flag to false.
        if (getSharedPreferences(getString(R.string.sp_account_data), 0)
                .getString(getString(R.string.sp_currentWebAccount), null) != null
        ) {
            NewsGlobals.isLoggedIn = true
        }
        // A cached member cookie is reused. Without one, a stored account's data is loaded on the
        // thread pool, and CookieSaveListener receives it.
        val accountPreferences = getSharedPreferences(getString(R.string.sp_account_data), 0)
        if (accountPreferences.getString(getString(R.string.sp_memberCookie), null) != null) {
            NewsGlobals.memberCookie = accountPreferences.getString(getString(R.string.sp_memberCookie), null)
        } else {
            val account = accountPreferences.getString(getString(R.string.sp_currentWebAccount), null)
            if (account != null) {
                val helper = WebMemberDBHelper(this)
                val memberTask = GetWebMemberDataTask(helper, account)
                memberTask.setOnGetMemberDataListener(CookieSaveListener())
                memberTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        }
        Taboola.init(TBLPublisherInfo("YOUR_TABOOLA_PUBLISHER_NAME"))
        // push_url containing "vip" anywhere opens VipContentActivity. Other portal URLs open the
        // article screen with request 9997, and any other URL opens in the in-app browser after a
        // cookie sync. A deeplink always opens in the in-app browser. The extras, action, data and
        // flags are then cleared, because onResume checks the same extras and would otherwise open
        // the page a second time.
        val launchExtras = intent.extras
        if (launchExtras != null) {
            val pushUrl = launchExtras.getString("push_url")
            val deeplink = launchExtras.getString("deeplink")
            if (pushUrl != null && pushUrl != "") {
                val pushId = launchExtras.getString("push_id")
                val pushTitle = launchExtras.getString("push_title")
                val recId = launchExtras.getString("rec_id")
                if (!pushUrl.contains("vip")) {
                    pushUrl.contains("https://news-portal.example/")
                    if (pushUrl.contains("https://news-portal.example/")) {
                        val intent = Intent(this, ContentFragment::class.java)
                        intent.putExtra("push_news", true)
                        intent.putExtra("push_title", pushTitle)
                        intent.putExtra("push_id", pushId)
                        intent.putExtra("push_url", pushUrl)
                        intent.putExtra("rec_id", recId)
                        intent.putExtra("isFromAuthor", false)
                        startActivityForResult(intent, 9997)
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    } else {
                        val url = NewsGlobals.buildUrl(this, pushUrl)
                        syncMemberCookie(url)
                        InAppBrowserActivity.open(this, url)
                    }
                } else {
                    val intent = Intent(this, VipContentActivity::class.java)
                    intent.putExtra("push_news", true)
                    intent.putExtra("push_title", pushTitle)
                    intent.putExtra("push_id", pushId)
                    intent.putExtra("push_url", pushUrl)
                    intent.putExtra("rec_id", recId)
                    intent.putExtra("isFromAuthor", false)
                    startActivityForResult(intent, 9997)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
            if (deeplink != null) {
                val url = NewsGlobals.buildUrl(this, deeplink)
                syncMemberCookie(url)
                InAppBrowserActivity.open(this, url)
            }
            intent.replaceExtras(Bundle())
            intent.setAction("")
            intent.setData(null)
            intent.setFlags(0)
        }
        PageEndPushHelper(this)
        try {
            // The page-end push task runs on the thread pool with SdkHandler kind 9; an error here
            // does not stop the rest of startup.
            val task = PageEndPushTask()
            task.callback = SdkHandler(9)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The cached in-app and subscription product lists are emptied on every launch, so
            // they are built again from current data.
            val editor = getSharedPreferences("googleProduct", 0).edit()
            editor.putString("inappProductArrayList", "")
            editor.putString("subsProductArrayList", "")
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getSharedPreferences("openAppManager", 0)
        // Any stored AI article result is dropped, and the AI article id is reset to "-1".
        try {
            getSharedPreferences("app_shared_prefs", 0).edit()
                .remove("Vipaiarticle_result")
                .putString("Vipaiarticle_result_articleId_ai", (-1).toString())
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // VIP products are fetched on the thread pool, and the result goes to
        // MainFragmentRefresher kind 5.
        val productsTask = VipProductsTask()
        productsTask.state = MainFragmentRefresher(this, 5)
        productsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // Back presses go to MainBackCallback kind 9, registered with this activity as the
        // lifecycle owner so it is removed with the activity.
        onBackPressedDispatcher.addCallback(this, MainBackCallback(this, 9))
    }

    /**
     * Unregisters the media receiver, then stops any animation on the media controls and hides
     * them. If the shared TTS player is playing, it is stopped and marked STOPPED. It is then
     * released, marked END and removed from TTSPlayerService, and mediaActive is cleared. Last,
     * all three WebViews are released and the banner is destroyed, and each field is nulled.
     */
    final override fun onDestroy() {
        super.onDestroy()
        if (mediaActionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaActionReceiver!!)
        }
        mediaControlCollapsed.clearAnimation()
        mediaControlExpanded.clearAnimation()
        mediaControlCollapsed.visibility = View.GONE
        mediaControlExpanded.visibility = View.GONE
        try {
            val player = TTSPlayerService.playerState
            if (player != null) {
                var playing: Boolean
                // If isPlaying throws, the player is treated as not playing, so it is still
                // released below.
                try {
                    playing = player.isPlaying
                } catch (e: Exception) {
                    playing = false
                }
                if (playing) {
                    val current = TTSPlayerService.playerState
                    if (current != null) {
                        current.stop()
                    }
                    val stateful = TTSPlayerService.playerState
                    if (stateful != null) {
                        stateful.listener = PlayerStatus.STOPPED
                    }
                }
                val current = TTSPlayerService.playerState
                if (current != null) {
                    current.release()
                }
                val stateful = TTSPlayerService.playerState
                if (stateful != null) {
                    stateful.listener = PlayerStatus.END
                }
                TTSPlayerService.playerState = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaActive = false
        WebViewCleaner.release(hiddenWebView)
        hiddenWebView = null
        WebViewCleaner.release(collectAlertWebView)
        collectAlertWebView = null
        WebViewCleaner.release(historyAlertWebView)
        historyAlertWebView = null
        val adView = bottomAdView
        if (adView != null) {
            adView.destroy()
            bottomAdView = null
        }
    }

    /**
     * setIntent replaces the stored intent, so the onResume that follows sees the new push or
     * deeplink extras. handleIntent deals with its data URI now.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(getIntent())
    }

    /**
     * Code 112 (notifications) registers the push token when the first result is granted. For
     * 9999, a single denial shows the explanatory dialog, whose dismissal goes to
     * MainDismissListener; if all are granted, the rating dialog opens. In either case a granted
     * first result still registers the token. For example, [0, -1] shows the dialog and registers
     * the token. Other codes go to the superclass.
     */
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != 112) {
            if (requestCode != 9999) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                return
            }
            var allGranted = 1
            for (result in grantResults) {
                if (result != 0) {
                    allGranted = 0
                }
            }
            if (allGranted != 0) {
                showRatingDialog()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.permission_alert_dialog_title)
                builder.setMessage(Html.fromHtml(getString(R.string.permission_alert_dialog_message), 0))
                builder.setPositiveButton(R.string.permission_dialog_btn_confirm, null)
                builder.setOnDismissListener(MainDismissListener(this))
                builder.show()
            }
            if (grantResults.size != 0 && grantResults[0] == 0) {
                registerPushToken()
                return
            }
        } else if (grantResults.size > 0 && grantResults[0] == 0) {
            registerPushToken()
        }
    }

    /**
     * Shows or hides the banner for the current mode and builds the home once. It checks
     * membership on every resume and sizes the media layout for the orientation. It syncs the
     * media controls with the application state, updates the newspaper tip and the bot FAB, and
     * consumes any push or deeplink extras. Errors anywhere are printed and the rest of the resume
     * is skipped.
     */
    final override fun onResume() {
        super.onResume()
        try {
            if (NewsGlobals.isNewsMode) {
                adsAllowed = true
                setBottomAdVisible(true)
            } else {
                setBottomAdVisible(false)
            }
            // The subscribed label is shown only with the VIP home on the first resume.
            if (firstResume) {
                if (NewsGlobals.isNewsMode) {
                    showNewsPage(0, 0, "")
                    subscribedLayout.visibility = View.GONE
                    subscribedText.visibility = View.GONE
                } else {
                    showVipPage(0, 0, "")
                    subscribedLayout.visibility = View.VISIBLE
                    subscribedText.visibility = View.VISIBLE
                }
                firstResume = false
            }
            checkMember(false)
            if (resources.configuration.orientation == 1) {
                val layoutParams = mediaLayout.layoutParams
                layoutParams.height = (179.0f * resources.displayMetrics.density).toInt()
                layoutParams.width = -1
                mediaLayout.layoutParams = layoutParams
            } else {
                val layoutParams = mediaLayout.layoutParams
                layoutParams.height = (169.0f * resources.displayMetrics.density).toInt()
                layoutParams.width = -1
                mediaLayout.layoutParams = layoutParams
            }
            // maxSize 1000 hides the media bar. 1002 expands it when audio is playing. 1001
            // collapses it through the arrow handler when media is active and playing, and
            // otherwise just hides the expanded control.
            val mediaState = (application as UdnNewsApplication).maxSize
            if (mediaState == 1000) {
                setMediaBarActive(false)
            } else if (mediaState == 1002) {
                if ((application as UdnNewsApplication).isPlaying) {
                    mediaArrowExpanded.callOnClick()
                }
            } else if (mediaState == 1001) {
                if (mediaActive && (applicationContext as UdnNewsApplication).isPlaying) {
                    mediaArrow.callOnClick()
                } else {
                    mediaControlExpanded.clearAnimation()
                    mediaControlExpanded.visibility = View.GONE
                }
            }
            // While audio is playing, the state becomes 1002 with only the collapsed control
            // shown. When nothing plays and playback is not paused, both controls hide. A paused
            // state shows the collapsed control.
            if ((application as UdnNewsApplication).isPlaying) {
                (application as UdnNewsApplication).maxSize = 1002
                mediaControlCollapsed.visibility = View.VISIBLE
                mediaControlExpanded.visibility = View.GONE
                mediaControlExpanded.clearAnimation()
            } else if (NewsGlobals.ttsState != "pause") {
                mediaControlCollapsed.visibility = View.GONE
                mediaControlExpanded.visibility = View.GONE
            } else if (NewsGlobals.ttsState == "pause") {
                mediaControlCollapsed.visibility = View.VISIBLE
            }
            val sharedPreferences = getSharedPreferences(getString(R.string.sp_data), 0)
            // The newspaper tip is shown until opening the newspaper link in handleLink has marked
            // the alert as shown.
            if (sharedPreferences != null
                && !sharedPreferences.getBoolean(getString(R.string.sp_alert_paper_shown), false)
            ) {
                newspaperTip.visibility = View.VISIBLE
            } else {
                newspaperTip.visibility = View.GONE
            }
            checkBotStatus()
            // The same push_url routing as onCreate. Here a deeplink goes through handleLink, so
            // it can switch channels or open member pages instead of always using the browser.
            // Clearing the extras afterwards keeps the next resume from repeating it.
            val extras = intent.extras
            if (extras != null) {
                val pushUrl = extras.getString("push_url")
                val deeplink = extras.getString("deeplink")
                if (pushUrl != null && pushUrl != "") {
                    val pushId = extras.getString("push_id")
                    val pushTitle = extras.getString("push_title")
                    val recId = extras.getString("rec_id")
                    if (!pushUrl.contains("vip")) {
                        pushUrl.contains("https://news-portal.example/")
                        if (pushUrl.contains("https://news-portal.example/")) {
                            val intent = Intent(this, ContentFragment::class.java)
                            intent.putExtra("push_news", true)
                            intent.putExtra("push_title", pushTitle)
                            intent.putExtra("push_id", pushId)
                            intent.putExtra("push_url", pushUrl)
                            intent.putExtra("rec_id", recId)
                            intent.putExtra("isFromAuthor", false)
                            startActivityForResult(intent, 9997)
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        } else {
                            val url = NewsGlobals.buildUrl(this, pushUrl)
                            syncMemberCookie(url)
                            InAppBrowserActivity.open(this, url)
                        }
                    } else {
                        val intent = Intent(this, VipContentActivity::class.java)
                        intent.putExtra("push_news", true)
                        intent.putExtra("push_title", pushTitle)
                        intent.putExtra("push_id", pushId)
                        intent.putExtra("push_url", pushUrl)
                        intent.putExtra("rec_id", recId)
                        intent.putExtra("isFromAuthor", false)
                        startActivityForResult(intent, 9997)
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                }
                if (deeplink != null) {
                    NewsGlobals.lastSourceName = deeplink
                    handleLink(0, "", false)
                }
                intent.replaceExtras(Bundle())
                intent.setAction("")
                intent.setData(null)
                intent.setFlags(0)
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * With a non-empty stored account, it records the account in NewsGlobals and sets it as the
     * Firebase Analytics user id. AnalyticsTracker.firebaseAnalytics is set only on this path.
     * Failures are printed and ignored.
     */
    final override fun onStart() {
        super.onStart()
        try {
            val account = getSharedPreferences("udnAccountData", 0).getString("currentWebAccount", "")
            if (account != "") {
                NewsGlobals.cateName
                NewsGlobals.currentAccount = account
                try {
                    val analytics = FirebaseAnalytics.getInstance(this)
                    AnalyticsTracker.firebaseAnalytics = analytics
                    if (analytics != null) {
                        analytics.setUserId(account)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                NewsGlobals.cateName
                return
            }
            NewsGlobals.cateName
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Back is handled in priority order. On the news home: an open search list or search layout
     * closes first, an open vertical tab list folds back, and otherwise exitOrClose runs. With the
     * VIP home: the more page closes, then the hami page, then a visible author page is removed
     * with its exit animation. Otherwise an open question page pops the back stack or exits, and a
     * visible author grid pops the back stack. If the author frame holds an AuthorFragment but is
     * hidden, Back does nothing.
     */
    fun onBack() {
        val isNewsMain = supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment
        val transitioning = 1
        if (isNewsMain) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment
            if (fragment.activity!!.supportFragmentManager.findFragmentById(R.id.search_listLayout) is ArticleListFragment) {
                fragment.closeSearch()
                return
            }
            if (fragment.searchLayout.isShown) {
                fragment.closeSearch()
                return
            }
            val mainFragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment
            val layoutManager = mainFragment.tabLayoutManager
            // orientation 1 is the vertical orientation of the tab layout manager; any other
            // orientation, or no manager, means the strip is in its normal state.
            if (layoutManager == null || layoutManager.orientation != 1) {
                exitOrClose()
                return
            }
            // The vertical tab list is open: back folds it and returns to the current tab.
            mainFragment.restoreTabs(mainFragment.channelViewPager.currentItem)
            return
        } else {
            if (supportFragmentManager.findFragmentById(R.id.more_page) is MoreNewsFragment) {
                closeMorePage()
                return
            }
            if (supportFragmentManager.findFragmentById(R.id.hami_page) is HamiFragment) {
                val fragment = supportFragmentManager.findFragmentById(R.id.hami_page)
                if (fragment is HamiFragment) {
                    closeHamiPage()
                    return
                }
            } else if (supportFragmentManager.findFragmentById(R.id.author_frame) is AuthorFragment) {
                if (findViewById<View>(R.id.author_frame).visibility == View.VISIBLE) {
                    val fragmentManager = supportFragmentManager
                    val transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit)
                    val fragment = supportFragmentManager.findFragmentById(R.id.author_frame)
                    Objects.requireNonNull(fragment)
                    transaction.remove(fragment!!)
                    transaction.commit()
                    findViewById<View>(R.id.author_frame).visibility = View.GONE
                    return
                }
            } else {
                if (supportFragmentManager.findFragmentById(R.id.layout_container_iab) is QuestionFragment) {
                    val fragmentManager = supportFragmentManager
                    if (fragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStack()
                        return
                    }
                    exitOrClose()
                    return
                }
                if (supportFragmentManager.findFragmentById(R.id.author_frame) !is AuthorGridFragment) {
                    exitOrClose()
                    return
                }
                if (findViewById<View>(R.id.author_frame).visibility == View.VISIBLE) {
                    supportFragmentManager.popBackStack()
                }
            }
        }
    }

    /** A tile tapped or swiped in the news page's open channel grid folds it back into the strip at that channel. */
    fun isNewsListAtTop(position: Int): Boolean {
        // Returns the result of the news fragment's restoreTabs for that position, or true when
        // the news home is not shown.
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            return (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).restoreTabs(position)
        }
        return true
    }

    /**
     * Opens GarvaVanActivity with request 9999. It passes the code of the current news channel, or
     * of the first entry of channelList outside the news home; deviceType 1 or 2 also puts a null
     * bitmap extra. All fragments are then removed with state loss allowed, and onActivityResult
     * rebuilds the home when the screen returns. A failed extra or removal is printed, and the
     * screen still opens.
     */
    fun openGarvaVan() {
        val intent = Intent(this, GarvaVanActivity::class.java)
        val bundle = Bundle()
        try {
            val deviceType = NewsGlobals.deviceType
            if (deviceType == 2 || deviceType == 1) {
                bundle.putByteArray("mainPageBitmap", null)
                intent.putExtras(bundle)
            }
            bundle.putString(
                "channelCode",
                (NewsGlobals.channelList.get(
                    if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment)
                        (supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment).channelViewPager.currentItem
                    else 0
                ) as JSONObject).getString("code")
            )
            intent.putExtras(bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (supportFragmentManager != null) {
                val fragments = supportFragmentManager.fragments
                if (fragments != null) {
                    for (fragment in fragments) {
                        if (fragment != null) {
                            val transaction = supportFragmentManager.beginTransaction()
                            transaction.remove(fragment!!)
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startActivityForResult(intent, 9999)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Closes the purchase container first, then the more page, then the hami page, one per call.
     * With nothing open and notifications enabled, the first Back shows the exit toast, posts
     * MainDelayedTask kind 0 for two seconds later and sets backPressedOnce; a Back while it is
     * set finishes. With notifications disabled, one Back finishes straight away.
     */
    fun exitOrClose() {
        try {
            if (findViewById<View>(R.id.layout_container_iab).visibility == View.VISIBLE) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(0, R.anim.exit_to_right)
                val fragment = supportFragmentManager.findFragmentById(R.id.layout_container_iab)
                Objects.requireNonNull(fragment)
                transaction.remove(fragment!!)
                transaction.commit()
                findViewById<View>(R.id.layout_container_iab).visibility = View.GONE
                return
            }
            if (findViewById<View>(R.id.more_page).visibility == View.VISIBLE) {
                closeMorePage()
                return
            }
            if (findViewById<View>(R.id.hami_page).visibility == View.VISIBLE) {
                val fragment = supportFragmentManager.findFragmentById(R.id.hami_page)
                if (fragment is HamiFragment) {
                    closeHamiPage()
                }
                return
            }
            val applicationContext: Context = applicationContext
            if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled() && !backPressedOnce) {
                Toast.makeText(getApplicationContext(), R.string.exit_text, Toast.LENGTH_SHORT).show()
                Handler().postDelayed(MainDelayedTask(this, 0), 2000L)
                backPressedOnce = true
                return
            }
            NewsGlobals.ttsState.equals("stop")
            finish()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Removes the hami fragment with the member exit animation and hides its container, but only
     * while the container is visible. A missing fragment throws inside the try and is printed.
     */
    fun closeHamiPage() {
        try {
            if (findViewById<View>(R.id.hami_page).visibility == View.VISIBLE) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit)
                val fragment = supportFragmentManager.findFragmentById(R.id.hami_page)
                Objects.requireNonNull(fragment)
                transaction.remove(fragment!!)
                transaction.commit()
                findViewById<View>(R.id.hami_page).visibility = View.GONE
                return
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Removes the more page fragment with a fade while its container is visible. The container's
     * own visibility is left as it is.
     */
    fun closeMorePage() {
        if (findViewById<View>(R.id.more_page).visibility == View.VISIBLE) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            val fragment = supportFragmentManager.findFragmentById(R.id.more_page)
            Objects.requireNonNull(fragment)
            transaction.remove(fragment!!)
            transaction.commit()
        }
    }

    /**
     * Returns the items list of the news page currently on screen, or null in VIP mode or when
     * that page is missing.
     */
    fun getNewsItems(): ArrayList<*>? {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment
            val page = fragment.pagerAdapter.getFragmentAt(fragment.channelViewPager.currentItem)
            if (page != null) {
                return page.items
            }
        }
        return null
    }

    /**
     * Like getNewsItems but returns the page's JSON items.
     */
    fun getNewsJson(): JSONArray? {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelMainFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelMainFragment
            val page = fragment.pagerAdapter.getFragmentAt(fragment.channelViewPager.currentItem)
            if (page != null) {
                return page.jsonItems
            }
        }
        return null
    }

    /**
     * Returns the items list of the VIP page at pagePosition, or null with the news home shown or
     * the page missing.
     */
    fun getVipItems(): ArrayList<*>? {
        if (supportFragmentManager.findFragmentById(R.id.mainLayout) is ChannelFragment) {
            val fragment = supportFragmentManager.findFragmentById(R.id.mainLayout) as ChannelFragment
            val page: app.feed2.ChannelListFragment? = fragment.pagerAdapter.getVideoFragmentAt(fragment.pagePosition)
            if (page != null) {
                return page.items
            }
        }
        return null
    }

    /**
     * The three Play services connection callbacks are kept empty; connection events are not acted
     * on.
     */
    final override fun onConnected(bundle: Bundle?) {}

    final override fun onConnectionFailed(result: ConnectionResult) {}

    final override fun onConnectionSuspended(cause: Int) {}

    companion object {
        const val DEFAULT_CODE = 0
        /** The chat bot's status document: {"status": "Y"|"N", "animationUrl": ...}. */
        const val BOT_STATUS_URL = "https://config.example/app/dailynews/bot/botstatus.json"

        /**
         * Checks membership, and asks for member info when the user is logged out or memberStatus
         * is not "1". Until the push history tip flag in "udnAccountData" is set, it builds a
         * WebView in the history alert card, sized as in showCollectAlert but with 353, 231 and
         * 338 dp heights and 300 dp width for the fallback. It loads notification_push.html with
         * CloseTipWebViewClient, which gets the preferences.
         */
        @JvmStatic
        fun showPushHistoryTip(activity: MainActivity) {
            activity.checkMember(false)
            val loggedIn = NewsGlobals.isLoggedIn
            if (!loggedIn || loggedIn && NewsGlobals.memberStatus != "1") {
                NewsGlobals.requestMemberInfo(activity)
            }
            val sharedPreferences = activity.getSharedPreferences("udnAccountData", 0)
            if (!sharedPreferences.getBoolean(activity.getString(R.string.sp_is_push_history_tip_showed), false)) {
                activity.historyAlertLayout = activity.findViewById(R.id.history_push_alert_layout)
                activity.historyAlertLayout.setOnClickListener(FocusListAdapter(3))
                activity.historyAlertCard = activity.findViewById(R.id.history_push_alert_cardview)
                val layoutParams = activity.historyAlertCard.layoutParams
                try {
                    val webView = WebView(activity)
                    activity.historyAlertWebView = webView
                    val params: ViewGroup.MarginLayoutParams = FrameLayout.LayoutParams(-1, -1)
                    params.setMargins(0, 0, 0, 0)
                    webView.layoutParams = params
                    activity.historyAlertCard.addView(webView)
                } catch (e: Exception) {
                    e.toString()
                    activity.historyAlertWebView = null
                }
                val webView = activity.historyAlertWebView
                if (webView != null) {
                    if (NewsGlobals.deviceType == 2 && activity.resources.configuration.orientation == 2) {
                        layoutParams.width = TypedValue.applyDimension(1, 580.0f, activity.resources.displayMetrics).toInt()
                        layoutParams.height = TypedValue.applyDimension(1, 353.0f, activity.resources.displayMetrics).toInt()
                    } else if (NewsGlobals.deviceType == 2 && activity.resources.configuration.orientation == 1
                        || NewsGlobals.deviceType == 1 && activity.resources.configuration.orientation == 2
                    ) {
                        layoutParams.width = TypedValue.applyDimension(1, 580.0f, activity.resources.displayMetrics).toInt()
                        layoutParams.height = TypedValue.applyDimension(1, 353.0f, activity.resources.displayMetrics).toInt()
                    } else if (NewsGlobals.deviceType == 0 && activity.resources.configuration.orientation == 2) {
                        layoutParams.width = TypedValue.applyDimension(1, 565.0f, activity.resources.displayMetrics).toInt()
                        layoutParams.height = TypedValue.applyDimension(1, 231.0f, activity.resources.displayMetrics).toInt()
                    } else {
                        layoutParams.width = TypedValue.applyDimension(1, 300.0f, activity.resources.displayMetrics).toInt()
                        layoutParams.height = TypedValue.applyDimension(1, 338.0f, activity.resources.displayMetrics).toInt()
                    }
                    activity.historyAlertCard.layoutParams = layoutParams
                    webView.webChromeClient = WebChromeClient()
                    webView.webViewClient = CloseTipWebViewClient(activity, sharedPreferences)
                    activity.historyAlertLayout.visibility = View.VISIBLE
                    webView.loadDataWithBaseURL(
                        "https://news-portal.example",
                        AssetUtils.readAsset(activity, "notification_push.html"),
                        "text/html", "utf-8", null
                    )
                }
            }
        }

        /**
         * Stores the analytics page URL of what is on screen as the previous page view. In news
         * mode that is the channel index for cateName. The VIP focus channel uses the VIP home
         * page, and any other VIP channel its channel index.
         */
        @JvmStatic
        fun updatePreviousPageView() {
            if (NewsGlobals.isNewsMode) {
                NewsGlobals.previousPageView = AnalyticsTracker.getPageUrl(NewsChannelIndex(NewsGlobals.cateName))
                return
            }
            if (NewsGlobals.channelCode == "focus") {
                NewsGlobals.previousPageView = AnalyticsTracker.getPageUrl(VipHomePage)
                return
            }
            NewsGlobals.previousPageView = AnalyticsTracker.getPageUrl(VipChannelIndex(NewsGlobals.cateName))
        }

        /**
         * Compares dot-separated versions part by part as integers and returns 1, 0 or -1.
         * Trailing zero parts do not count: "1.2.0" against "1.2" gives 0, while "1.2.1" against
         * "1.2" gives 1. "1.10" against "1.9" gives 1 because 10 - 9 is positive. Any part that is
         * not a decimal integer makes parseInt throw NumberFormatException.
         */
        @JvmStatic
        fun compareVersion(version1: String, version2: String): Int {
            if (version1 == version2) {
                return 0
            }
            val parts1 = version1.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val parts2 = version2.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val length1 = parts1.size
            val length2 = parts2.size
            val min = Math.min(parts1.size, parts2.size)
            val first = parts1[0]
            var index = 0
            var diff = 0
            while (index < min) {
                diff = Integer.parseInt(parts1[index]) - Integer.parseInt(parts2[index])
                if (diff != 0) {
                    break
                }
                index++
            }
            if (diff == 0) {
                for (i in index until parts1.size) {
                    if (Integer.parseInt(parts1[i]) > 0) {
                        return 1
                    }
                }
                while (index < parts2.size) {
                    if (Integer.parseInt(parts2[index]) > 0) {
                        return -1
                    }
                    index++
                }
                return 0
            }
            if (diff > 0) {
                return 1
            }
            return -1
        }

        /**
         * Returns the package's version name up to its first space, so "6.14.0 beta" becomes
         * "6.14.0". If the package is not found, it returns an empty string.
         */
        @JvmStatic
        fun getVersionName(context: Context): String {
            var versionName: String?
            try {
                versionName = context.applicationContext.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                versionName = ""
            }
            return if (versionName!!.contains(" ")) versionName.split(" ")[0] else versionName
        }
    }
}
