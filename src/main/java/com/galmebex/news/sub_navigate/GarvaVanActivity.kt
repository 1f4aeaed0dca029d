package com.galmebex.news.sub_navigate

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.account.MemberSyncTask
import app.core.UiDelegate
import app.garvavan.AppBarOffsetListener
import app.garvavan.GarvaVanFragment
import app.garvavan.LoginStatusCallback
import app.garvavan.MemberFragmentCallbacks
import app.garvavan.MemberLoginListener
import app.garvavan.ToolbarClickListener
import app.iab.IabFragment
import app.main.listeners.BaseActivity
import app.news.util.NewsGlobals
import app.velleno.VelleNoFragment
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.galmebex.news.R
import com.galmebex.tools.snslogin.LoginListener
import com.galmebex.tools.snslogin.member.GetWebMemberDataTask
import com.galmebex.tools.snslogin.member.WebMemberData
import com.galmebex.tools.snslogin.sqlite.WebMemberDBHelper
import com.galmebex.tools.snslogin.view.MemberListActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The side screen that MainActivity opens from its menu: the member header (login, account,
 * avatar) over the settings list (GarvaVanFragment), and the sub pages that open over it
 * (member settings, read history, subscription, about).
 */
class GarvaVanActivity : BaseActivity() {

    lateinit var binding: GarvaVanBinding
    lateinit var accountSettings: SharedPreferences
    lateinit var callbackManager: CallbackManager
    /** Login events of the member fragment shown in layout_container. */
    lateinit var backPressedCallback: LoginListener
    var alphaFraction = 0f
    var channelCode = ""
    var currentWebAccount: String? = null
    /** The page that asked for the login ("iab" for the subscription page), "" otherwise. */
    var iabPageType = ""
    /** Set by the text setting page while a text size other than the saved one is picked. */
    var forceDefaultType = false
    var memberData: WebMemberData? = null
    var memberDataTask: GetWebMemberDataTask? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NewsGlobals.setupActivity(this)
        setContentView(R.layout.activity_sub_navigate)
        binding = GarvaVanBinding(this)
        accountSettings = getSharedPreferences(getString(R.string.sp_account_data), MODE_PRIVATE)
        callbackManager = CallbackManager.Factory.create()
        backPressedCallback = UiDelegate(this as Any, 0)
        channelCode = intent.getStringExtra("channelCode") ?: ""
        supportFragmentManager.registerFragmentLifecycleCallbacks(MemberFragmentCallbacks(this), false)
        supportFragmentManager.registerFragmentLifecycleCallbacks(SubPageCallbacks(this), false)
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
        binding.backButton.setOnClickListener(ToolbarClickListener(this, 0))
        binding.loginLabel.setOnClickListener(ToolbarClickListener(this, 1))
        binding.avatarImage.setOnClickListener(ToolbarClickListener(this, 1))
        binding.accountText.setOnClickListener(ToolbarClickListener(this, 3))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.sub_navigate_mainLayout, GarvaVanFragment())
                .commit()
        }
        currentWebAccount = accountSettings.getString(getString(R.string.sp_currentWebAccount), null)
        if (currentWebAccount != null) {
            loadWebMemberData(true)
        } else {
            updateLoginState(false)
        }
        if (intent.getStringExtra("isFromIabLogin") != null) {
            showSubPage("iab_page")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // 123: the member login list; the login it made is read back and handled.
        if (requestCode == 123) {
            val task = MemberSyncTask(this)
            task.callback = MemberLoginListener(this)
            task.run()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackNavigation()
    }

    /** Closes the sub page on top; without one the screen closes and tells MainActivity the layout. */
    fun handleBackNavigation() {
        for (containerId in intArrayOf(R.id.layout_container_iab, R.id.layout_container)) {
            val page = supportFragmentManager.findFragmentById(containerId)
            if (page != null) {
                supportFragmentManager.beginTransaction().remove(page).commit()
                findViewById<View>(containerId).visibility = View.GONE
                binding.toolbarBackground.visibility = View.VISIBLE
                return
            }
        }
        val result = Intent()
        result.putExtra("isDefaultType", isDefaultSettingLayout())
        setResult(Activity.RESULT_OK, result)
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /** True while the news lists use the default (standard) layout, not the big-picture one. */
    fun isDefaultSettingLayout(): Boolean {
        val settings = getSharedPreferences(getString(R.string.sp_data), MODE_PRIVATE)
        return settings.getInt("setting_layout_type", 1) == 1
    }

    /** Opens the member login list; page tells which page asked for it. */
    fun showLogin(page: String) {
        iabPageType = page
        val bundle = Bundle()
        bundle.putInt("isTableOverType", 1012)
        bundle.putString("siteName", "app_udnnews")
        bundle.putBoolean("isOfficial", true)
        bundle.putString("googleClinetId", NewsGlobals.googleClientId)
        bundle.putString("channelId", "YOUR_CHANNEL_ID")
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 123)
    }

    /** Fetches the stored account's member data; MemberLoginListener shows it. */
    fun loadWebMemberData(showLoading: Boolean) {
        currentWebAccount = accountSettings.getString(getString(R.string.sp_currentWebAccount), null)
        val account = currentWebAccount ?: return
        if (showLoading) {
            binding.loadingView.visibility = View.VISIBLE
        }
        memberDataTask?.cancel(true)
        val task = GetWebMemberDataTask(WebMemberDBHelper(applicationContext), account)
        task.setOnGetMemberDataListener(MemberLoginListener(this))
        memberDataTask = task
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Shows the member's name, account and picture in the header. */
    fun updateMemberUi(data: WebMemberData) {
        binding.loginLabel.setText(R.string.text_logout)
        binding.accountText.text = if (!data.name.isNullOrEmpty()) try { java.net.URLDecoder.decode(data.name, "UTF-8") } catch (e: IllegalArgumentException) { data.name } else data.account
        binding.accountText.visibility = View.VISIBLE
        if (!data.avatar.isNullOrEmpty()) {
            Glide.with(this).load(data.avatar).into(binding.avatarImage)
        }
    }

    /** The member data has arrived: the app takes it over and the settings list follows. */
    fun onMemberLogin(data: WebMemberData, loggedIn: Boolean) {
        NewsGlobals.applyMemberData(data, this)
        NewsGlobals.isLoggedIn = loggedIn
        refreshMemberStatus()
    }

    /** Logged in: the member data is loaded again; logged out: the header asks for a login. */
    fun updateLoginState(loggedIn: Boolean) {
        if (loggedIn) {
            loadWebMemberData(true)
            return
        }
        binding.loadingView.visibility = View.GONE
        binding.loginLabel.setText(R.string.text_login)
        binding.titleText.setText(R.string.text_login)
        binding.accountText.text = ""
        binding.accountText.visibility = View.GONE
        binding.avatarImage.setImageResource(R.mipmap.bg_logout)
    }

    /** Logs the member out of the app and this screen. */
    fun logout(page: String) {
        NewsGlobals.logoutMember(this)
        memberData = null
        currentWebAccount = null
        accountSettings.edit()
            .remove(getString(R.string.sp_currentWebAccount))
            .remove(getString(R.string.sp_currentAccount))
            .apply()
        updateLoginState(false)
        val list = supportFragmentManager.findFragmentById(R.id.sub_navigate_mainLayout)
        if (list is GarvaVanFragment) {
            list.updateLogoutEntry(false)
        }
        trackPageClick("登出_$page")
    }

    /** The member's rights changed: the settings list is built again. */
    fun refreshMemberStatus() {
        val list = supportFragmentManager.findFragmentById(R.id.sub_navigate_mainLayout)
        if (list is GarvaVanFragment) {
            list.refreshGarvaVan(false)
        }
    }

    /** Builds the settings list again from its stored data. */
    fun reload(page: String) {
        val list = supportFragmentManager.findFragmentById(R.id.sub_navigate_mainLayout)
        if (list is GarvaVanFragment) {
            list.refreshGarvaVan(true)
        }
    }

    /** Opens a sub page over the list: "velleNo" read history, "iab_page" subscription, "about_page". */
    fun showSubPage(page: String) {
        val fragment: Fragment = when (page) {
            "velleNo" -> VelleNoFragment()
            "iab_page" -> {
                IabFragment.activity = this
                IabFragment.sourceActivityName = "GarvaVanActivity"
                IabFragment()
            }
            "about_page" -> {
                val version = packageManager.getPackageInfo(packageName, 0).versionName
                AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(version)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
                trackPageClick("關於我們")
                return
            }
            else -> return
        }
        trackPageClick(page)
        binding.containerLayout.visibility = View.VISIBLE
        binding.toolbarBackground.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, 0, 0, 0)
            .replace(R.id.layout_container_iab, fragment, page)
            .commit()
    }

    /** Reports a tap on an entry of this screen. */
    fun trackPageClick(name: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "drawer")
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /** Reports a member login, with where it was started from. */
    fun trackLoginClick(clickFrom: String?, page: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, NewsGlobals.loginType)
        bundle.putString("click_from", clickFrom)
        bundle.putString("page_type", page)
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }
}

/** The views of activity_sub_navigate that the screen and its listeners use. */
class GarvaVanBinding(activity: Activity) {
    val appBarLayout: AppBarLayout = activity.findViewById(R.id.app_bar_layout)
    val toolbarBackground: View = activity.findViewById(R.id.toolbar_background)
    val backButton: ImageView = activity.findViewById(R.id.btn_back)
    val titleText: TextView = activity.findViewById(R.id.title_text)
    val loginLabel: TextView = activity.findViewById(R.id.login_label)
    val accountText: TextView = activity.findViewById(R.id.account_text)
    val avatarImage: ImageView = activity.findViewById(R.id.avatar_image)
    val contentView: View = activity.findViewById(R.id.sub_navigate_mainLayout)
    val memberLayout: FrameLayout = activity.findViewById(R.id.layout_container)
    val containerLayout: FrameLayout = activity.findViewById(R.id.layout_container_iab)
    val loadingView: View = activity.findViewById(R.id.loading_view)
    val emptyView: View = activity.findViewById(R.id.empty_view)
    val dimView: View = activity.findViewById(R.id.dim_view)
    val coverView: View = activity.findViewById(R.id.cover_view)
}

/** Shows the sub page container whenever a page is put in it (some openers add a page without showing it). */
class SubPageCallbacks(private val activity: GarvaVanActivity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f.id == R.id.layout_container_iab) {
            activity.binding.containerLayout.visibility = View.VISIBLE
        }
    }
}
