/*
 * Shows membership and subscription prompts and does some device setup, all through the Context
 * held by each instance. The constructor with target 3 opens the two preference stores in
 * companion fields, which every instance then shares. handleResponse, checkPermissionAlert and
 * showAlertDialog read those stores, so they should run only after such a construction; before it,
 * the !! reads throw and are caught. handleResponse either starts an auth check or picks an alert
 * type for showAlertDialog. checkPermissionAlert either starts a subscription query or opens the
 * full-screen page. initHintSound and bindSeekBar work on the single shared TtsPlaybackController.
 */
package app.news.util

import app.common.AdapterHolder
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.SoundPool
import android.os.AsyncTask
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.ads.AppSetIdListener
import app.ads.DialogClickHandler
import app.async.CheckAuthTask
import app.core.MultiPurposeHandler
import app.core.UiDelegate
import com.google.android.gms.tasks.Task
import app.dialog.DialogClickListener
import app.dialog.HamiFragment
import app.tts.player.TtsPlaybackController
import billing.ActionRunner
import com.google.android.gms.appset.AppSet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.galmebex.news.R
import org.json.JSONObject
import subscription.SubscriptionQueryTask
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HamiMemberManager {
    /**
     * Used for preference-key strings, resources, package lookups and, in showHamiPage, as the
     * hosting activity.
     */
    val context: Context

    /**
     * Stores only the context and leaves every companion field as it was.
     */
    constructor(context: Context, target: Byte) {
        this.context = context
    }

    /**
     * Target 3 opens the preference stores; any other value records the files directory path
     * instead.
     */
    constructor(context: Context, target: Int) {
        this.context = context
        when (target) {
            3 -> {
                try {
                    // Mode 0 is private mode, and the fields are shared by all instances, so each
                    // later target-3 construction replaces the stores and the editor.
                    accountPrefs = context.getSharedPreferences("udnAccountData", 0)
                    hamiPrefs = context.getSharedPreferences("HamiManager", 0)
                    // One editor is kept so that showAlertDialog can clear its once-only flags
                    // without asking for a new editor each time.
                    hamiEditor = hamiPrefs?.edit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> if (filesPath == "") {
                // filesPath is set only while it is still empty, so the first construction that is
                // not target 3 fixes it. The directory is created if absent before its path is
                // stored.
                filesPath = context.filesDir.apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }.path
            }
        }
    }

    /**
     * Takes the single controller from its lazy holder, points it at this context and loads the
     * hint sound. errorCount holds a raw resource id here; when it is zero the hint sound's id is
     * put in. Each call then releases any earlier pool and builds a one-stream pool on stream type
     * 3 (music). The sound id returned by load goes into maxRetries, and the controller is
     * returned.
     */
    fun initHintSound(): TtsPlaybackController {
        val hintSound = TtsPlaybackController.lazyLock.value as TtsPlaybackController//唯一
        hintSound.context = context
        if (hintSound.errorCount == 0) {
            hintSound.errorCount = R.raw.news_hint_sound
        }
        if (hintSound.errorCount != 0) {
            hintSound.soundPool?.release()
            hintSound.soundPool = SoundPool(1, 3, 5)
            hintSound.maxRetries = hintSound.soundPool!!.load(hintSound.context, hintSound.errorCount, 1)
        }

        val packageManager = hintSound.context?.packageManager

        // A NameNotFoundException from the lookup is printed and then ignored.
        try {
            val pInfo =
                packageManager!!.getPackageInfo(hintSound.context?.packageName.toString(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return hintSound
    }

    /**
     * Runs a JSON reply through three cases. If "msg" is "OK", an auth check is started and no
     * alert is shown. If the stored member type is not "1", the type-3 (expired-out) alert is
     * shown. If it is "1", a non-empty "expire" that falls earlier today shows the type-2 alert.
     * Any exception is printed and swallowed.
     */
    fun handleResponse(jsonObject: JSONObject) {
        try {
            if (jsonObject.has("msg") && jsonObject.getString("msg") == "OK") {
                try {
                    val checkAuthTask =
                        CheckAuthTask(NewsGlobals.deviceId, NewsGlobals.memberUm2)
                    // The reply travels with the callback so the check's result can be handled
                    // together with it.
                    checkAuthTask.callback = AdapterHolder(this, 29, jsonObject, false)
                    checkAuthTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return
            }

            // memberType is a companion field. When accountPrefs is null, the value left by an
            // earlier call, or the initial "0", is used.
            if (accountPrefs != null) {
                memberType =
                    accountPrefs!!.getString(context.getString(R.string.sp_member_type), "0")!!
            }

            if (memberType != "1") {
                try {
                    if (accountPrefs != null) {
                        memberType =
                            accountPrefs!!.getString(context.getString(R.string.sp_member_type), "0")!!
                    }

                    if (memberType == "1") {
                        return
                    }

                    showAlertDialog(context, 3, jsonObject)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            // has() is checked first because getString throws on a missing key.
            if (jsonObject.has("expire") && jsonObject.getString("expire") != "") {
                val expireDate = jsonObject.getString("expire")
                // Example: an expire of 09:00 today is true at 10:00 and false at 08:00, and any
                // other day gives false. A string that does not parse throws, and the outer catch
                // takes it.
                if (isSameDayBeforeNow(this, expireDate)) {
                    this.showAlertDialog(context, 2, jsonObject)
                }
            }

            return
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a non-empty stored web account, a subscription query is started while the EXPIRED_OUT
     * flag is still true (default true). So once showAlertDialog has cleared that flag for type 3,
     * no more queries start. Without an account, the Hami page opens when no reminder date is
     * stored or it lies before today.
     */
    fun checkPermissionAlert() {
        try {
            val currentWebAccount = if (accountPrefs != null) accountPrefs!!.getString("currentWebAccount", null) else null
            if (currentWebAccount != null && currentWebAccount != "") {
                val alert_permissions_out = hamiPrefs!!.getBoolean("ALERT_PERMISSIONS_EXPIRED_OUT", true)
                if (alert_permissions_out) {
                    val subNo = hamiPrefs!!.getString("subNo", "")
                    val subscriptionQueryTask = SubscriptionQueryTask()
                    subscriptionQueryTask.webAccount = currentWebAccount
                    subscriptionQueryTask.subNo = subNo
                    subscriptionQueryTask.callback = ActionRunner(this, 25)
                    subscriptionQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            } else {
                val remindDate = hamiPrefs?.getString("remind_date", "")
                // remindDate is null only when hamiPrefs was never opened, and then nothing is
                // shown. A malformed date gives false, so the page stays hidden.
                if (remindDate != null && (remindDate == "" || isDateBeforeToday(remindDate))) {
                    showHamiPage()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attaches the bar to the shared controller, sets its range to 0–1000 and lets the
     * controller's own callback handle drags.
     */
    fun bindSeekBar(seekBar: SeekBar) {
        val hintSound = this.initHintSound()
        hintSound.seekBar = seekBar
        seekBar.max = 1000L.toInt()
        hintSound.seekBar?.setOnSeekBarChangeListener(hintSound.stateCallback)
    }

    /**
     * Does nothing unless the preferences were opened and the context is an AppCompatActivity. It
     * makes the hami_page container visible and clears its click listener. A new HamiFragment then
     * replaces the container's content with the stay/exit animations. A missing or non-FrameLayout
     * view throws, and the catch takes it.
     */
    fun showHamiPage() {
        val context = context
        if ((hamiPrefs) != null) {
            try {
                if (context is AppCompatActivity) {
                    val hamiPage = context.findViewById<View>(R.id.hami_page) as FrameLayout
                    hamiPage.setOnClickListener(null)
                    hamiPage.setVisibility(View.VISIBLE)
                    val fragmentManager: FragmentManager = context.getSupportFragmentManager()
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    val fragment = HamiFragment()
                    fragmentTransaction.setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit)
                    fragmentTransaction.replace(R.id.hami_page, fragment)
                    fragmentTransaction.commit()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Alert types 1, 2 and 3 map to one preference flag each, and any other type returns at once.
     * The flag defaults to true and is written false before the dialog is built. So each type
     * shows at most once: a later call with the same type reads false and shows nothing.
     */
    fun showAlertDialog(context: Context, alertType: Int, jsonObject: JSONObject) {
        try {
            var shouldAlert: Boolean
            var alertKey: String
            if (alertType == 1) {
                alertKey = "ALERT_PERMISSIONS_OK"
                shouldAlert = hamiPrefs!!.getBoolean(alertKey, true)
            } else if (alertType == 2) {
                alertKey = "ALERT_PERMISSIONS_EXPIRED_IN"
                shouldAlert = hamiPrefs!!.getBoolean(alertKey, true)
            } else {
                if (alertType != 3) {
                    return
                }

                alertKey = "ALERT_PERMISSIONS_EXPIRED_OUT"
                shouldAlert = hamiPrefs!!.getBoolean(alertKey, true)
            }

            if (shouldAlert) {
                hamiEditor?.putBoolean(alertKey, false)
                hamiEditor?.apply()
            }

            if (shouldAlert) {
                var positiveText: String = ""
                var titleRes: Int
                var titleSize = context.resources.getDimensionPixelSize(R.dimen.subtitle_and_button)
                var messageRes: Int
                var messageSize = context.resources.getDimensionPixelSize(R.dimen.titlexxxs_and_body_small)
                var message = SpannableString("")
                var title: SpannableString
                var negativeText: String
                // For type 1, negativeText briefly holds the "expire" value, so the message reads
                // as the expiry, a space, then the text. With no expiry, it starts with a space.
                if (alertType == 1) {
                    titleRes = R.string.hami_alert_ok_title
                    negativeText = ""
                    if (jsonObject.has("expire") && jsonObject.getString("expire") != "") {
                        negativeText = jsonObject.getString("expire")
                    }

                    messageRes = R.string.hami_alert_ok_context
                    title = SpannableString(context.getString(titleRes))
                    message = SpannableString("$negativeText ${context.getString(messageRes)}")
                    positiveText = context.getString(R.string.hami_alert_ok_null)
                    negativeText = context.getString(R.string.hami_alert_ok_start)
                } else if (alertType == 2) {
                    titleRes = R.string.hami_alert_expired_title
                    messageRes = R.string.hami_alert_expired_in_context
                    title = SpannableString(context.getString(titleRes))
                    // negativeText holds the message text here before it is replaced by the close
                    // label.
                    negativeText = context.getString(messageRes)
                    message = SpannableString(negativeText)
                    positiveText = context.getString(R.string.hami_alert_subs)
                    negativeText = context.getString(R.string.hami_alert_close)
                } else if (alertType == 3) {
                    titleRes = R.string.hami_alert_expired_title
                    messageRes = R.string.hami_alert_expired_out_context
                    title = SpannableString(context.getString(titleRes))
                    negativeText = context.getString(messageRes)
                    message = SpannableString(negativeText)
                    positiveText = context.getString(R.string.hami_alert_subs)
                    negativeText = context.getString(R.string.hami_alert_close)
                } else {
                    negativeText = ""
                    title = SpannableString("")
                }

                // Style 1 is bold and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Both spans cover the
                // whole title.
                title.setSpan(StyleSpan(1), 0, title.length, 33)
                title.setSpan(AbsoluteSizeSpan(titleSize), 0, title.length, 33)
                // -7829368 is Color.GRAY, used for the message text.
                message.setSpan(ForegroundColorSpan(-7829368), 0, message.length, 33)
                message.setSpan(AbsoluteSizeSpan(messageSize), 0, message.length, 33)
                val builder = AlertDialog.Builder(context)
                builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, DialogClickHandler(this, 6))
                    .setNegativeButton(negativeText, DialogClickListener(alertType, this))
                val dialog = builder.create()
                // The button exists only once the dialog is shown, so the negative button (-2) is
                // recoloured in the show listener.
                dialog.setOnShowListener { dialog.getButton(-2).setTextColor(context.getColor(R.color.gray_title)) }
                dialog.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts three independent async requests: the App Set ID, the Analytics app-instance id and
     * the messaging token. Each result arrives later through the listener given here, with no set
     * order among them.
     */
    fun fetchDeviceIds() {
        val context = context
        AppSet.getClient(context).appSetIdInfo.addOnSuccessListener(AppSetIdListener(21))
        // UiDelegate listens to Task<Any?> (it also serves other tasks); the id arrives as a String.
        @Suppress("UNCHECKED_CAST")
        (FirebaseAnalytics.getInstance(context).appInstanceId as Task<Any?>).addOnCompleteListener(UiDelegate(this, 24))
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiPurposeHandler(this, 21))
    }

    companion object {
        @JvmField
        var accountPrefs: SharedPreferences? = null
        @JvmField
        var hamiPrefs: SharedPreferences? = null
        @JvmField
        var hamiEditor: SharedPreferences.Editor? = null
        @JvmField
        var filesPath = ""
        @JvmField
        var webAccount = ""
        @JvmField
        var memberType = "0"

        @JvmStatic
        fun isSameDayBeforeNow(manager: HamiMemberManager, dateStr: String): Boolean {
            // Parses "yyyy-MM-dd HH:mm:ss" in the default locale. A parse failure throws
            // ParseException to the caller.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = format.parse(dateStr)
            if (date != null) {
                val now = Calendar.getInstance().time
                val today = Calendar.getInstance()
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Fields 1 and 6 are YEAR and DAY_OF_YEAR, so the result is true only for an
                // instant earlier today.
                if (calendar[1] == today[1] && calendar[6] == today[6] && date.before(now)) {
                    return true
                }
            }

            return false
        }

        /**
         * Compares against today's midnight, so any time on an earlier day is true and any time
         * today is false. Parse failures give false.
         */
        @JvmStatic
        fun isDateBeforeToday(dateStr: String): Boolean {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return try {
                val date = sdf.parse(dateStr)
                val today = Calendar.getInstance()
                today[Calendar.HOUR_OF_DAY] = 0
                today[Calendar.MINUTE] = 0
                today[Calendar.SECOND] = 0
                today[Calendar.MILLISECOND] = 0
                date != null && today.time.after(date)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
