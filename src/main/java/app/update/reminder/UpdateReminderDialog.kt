/*
 * Shows an update reminder as a DialogFragment whose content comes from a remote JSON
 * configuration. The caller sets appContext, callback and arguments (configUrl, optionally
 * versionCode) and calls show. While title and body are still blank, show checks the stored
 * reminder date, works out the current version code and starts UpdateCheckTask instead of
 * displaying anything. That task filters the JSON with selectLatestUpdate, selectApplicableVersion
 * and hasRequiredFields, fills the fields and attaches this same fragment; onCreateDialog then
 * builds the AlertDialog, and onStart and onResume colour and wire its buttons. Display fields
 * survive recreation through onSaveInstanceState and onCreate.
 */
package app.update.reminder

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.ViewClickHandler
import app.main.listeners.MainFragmentRefresher
import com.galmebex.news.R
import androidx.core.graphics.ColorUtils
import org.json.JSONObject
import java.util.Calendar
import java.util.Date

class UpdateReminderDialog : DialogFragment() {
    /**
     * Refreshed on dismiss and on each path in show or UpdateCheckTask that ends without a dialog.
     * It is not saved in the state Bundle, so after recreation it is null until set again.
     */
    var callback: MainFragmentRefresher? = null
    /**
     * Stored by show so UpdateCheckTask can attach this fragment later. Like tag, it is not kept
     * across recreation.
     */
    var manager: FragmentManager? = null

    @JvmField
    var tag: String? = null
    /**
     * Needed by show to read preferences and the installed version; when it is null no fetch
     * starts and only the callback is refreshed. It is also the last context fallback in
     * createDialogBuilder and onCreateDialog.
     */
    var appContext: Context? = null

    /**
     * Preference file and keys read in show. versionKey holds a version code that outranks the
     * other sources, and clickDateKey holds an epoch-millisecond time that must be in the past
     * before a check runs.
     */
    val prefsName = "reminderData"
    val versionKey = "reminderVersion"
    val clickDateKey = "reminderClickDate"
    var prefs: SharedPreferences? = null
    var positiveText: String = DEFAULT_POSITIVE_TEXT
    var negativeText: String = DEFAULT_NEGATIVE_TEXT
    var neutralText: String = DEFAULT_NEUTRAL_TEXT
    /**
     * Threshold for selectApplicableVersion: only entries with a strictly greater versionCode
     * qualify. show sets it just before starting the task.
     */
    var currentVersionCode: Int = 0  // 當前版本的版本碼
    var title: String? = null  // JSON_KEY_MSG_TITLE 的值
    var body: String? = null   // JSON_KEY_MSG_BODY 的值
    var subtitle: String? = null

    var onlineStoreUrl: String? = null // JSON_KEY_APPSTORE_URL 的值
    /**
     * Must be at least an entry's support_SDK_level for that entry to qualify.
     */
    var deviceSdkLevel: Int = 0  // 用於比較 SUPPORT_SDK_LEVEL

    /**
     * Copied from the chosen entry's versionCode in UpdateCheckTask, or 0 when that key is absent.
     */
    var dialogVersionCode: Int = 0        // 目標更新的版本碼
    var selectorType: Int = DEFAULT_SELECTOR_TYPE
    var reminderDelayDay: Int = 1 // 提醒下一次要再隔幾天

    /**
     * Applied to the dialog in onStart. Being private, it changes only when onCreate restores it
     * from the state Bundle.
     */
    private var cancelable: Boolean = false // 是否可以点击外部取消

    // color setting
    var positiveTextColor: Int = COLOR_VALUES_UNKNOWN
    /**
     * Like the other colour fields, it stays COLOR_VALUES_UNKNOWN (-1) until assigned. As an ARGB
     * int, -1 is opaque white, so that colour reads as unset.
     */
    var negativeTextColor: Int = COLOR_VALUES_UNKNOWN
    var neutralTextColor: Int = COLOR_VALUES_UNKNOWN
    /**
     * Fallback colour for the title and for any button without its own colour, and the base of the
     * cover tint.
     */
    var primaryColor: Int = COLOR_VALUES_UNKNOWN
    var titleViewColor: Int = COLOR_VALUES_UNKNOWN

    // 語言
    val localeSuffix: String
        get() = ""

    // 創建適當的對話框置,添加按鈕
    fun createDialogBuilder(selectorType: Int): AlertDialog.Builder {
        // Context order is activity, then appContext. When both are null, the exception thrown
        // below is caught by this method's own catch, which also finds appContext null and throws
        // the second IllegalStateException to the caller.
        var context: Context? = null

        try {
            // 優先使用activity作為上下文
            context = activity
            if (context == null) {
                // 如果activity為null，使用之前保存的context
                context = appContext
                if (context == null) {
                    // 如果沒有有效的context，拋出異常讓父方法處理
                    throw IllegalStateException("Context is null")
                }
            }

            val builder = AlertDialog.Builder(context)

            // Buttons per selector type: 4 gives positive only; 1 gives positive, negative and
            // neutral; 2 gives positive and negative; 5 gives neutral only; 3 gives positive and
            // neutral. Any other value gives a dialog with no buttons.
            when (selectorType) {
                SELECTOR_TYPE_SHOW_ONCE -> {
                    // The positive button gets no listener here; onResume installs its handler
                    // once the dialog exists.
                    builder.setPositiveButton(positiveText, null)
                }

                SELECTOR_TYPE_SHOW_REPEATEDLY, SELECTOR_TYPE_SHOW_ONCE_WITH_SKIP -> {
                    builder.setPositiveButton(positiveText, null)
                    builder.setNegativeButton(negativeText, ButtonClickListener(this@UpdateReminderDialog,BUTTON_TYPE_NEGATIVE))
                    if (selectorType == SELECTOR_TYPE_SHOW_REPEATEDLY) {
                        builder.setNeutralButton(neutralText, ButtonClickListener(this@UpdateReminderDialog,BUTTON_TYPE_NEUTRAL))
                    }
                }

                SELECTOR_TYPE_SKIP_ONCE -> {
                    // Types 5 and 3 pass different listener codes for the neutral button, so the
                    // same label leads to different handling.
                    builder.setNeutralButton(neutralText,ButtonClickListener(this@UpdateReminderDialog,BUTTON_TYPE_DMS))
                }

                SELECTOR_TYPE_SKIP_ONCE_TILL_SERVER -> {
                    builder.setPositiveButton(positiveText, null)
                    builder.setNeutralButton(neutralText,ButtonClickListener(this@UpdateReminderDialog,BUTTON_TYPE_DMS_TO_SERVER))
                }
            }

            return builder
        } catch (e: Exception) {
            e.printStackTrace()

            // 嘗試使用應用context創建一個簡單的builder作為後備方案
            val safeContext = appContext ?: throw IllegalStateException("No safe context available")
            // This fallback builder has no buttons, so the dialog made from it offers none.
            return AlertDialog.Builder(safeContext)
        }
    }

    // 輔助方法：支持多國語言和異常處理
    fun getLocalizedString(baseKey: String, jsonObject: JSONObject): String {
        try {
            // localeSuffix is always empty, so localizedKey equals baseKey and the branch below is
            // skipped. The plain baseKey value is returned, and optString yields an empty string
            // when the key is missing.
            val suffix = localeSuffix
            val localizedKey = "$baseKey$suffix"

            // 可使用多國語言且有對應的鍵，且該鍵的值不為空值
            if (suffix.isNotEmpty() && jsonObject.has(localizedKey)) {
                val localizedValue = jsonObject.optString(localizedKey)
                if (!localizedValue.isBlank()) {
                    return jsonObject.optString(localizedKey)
                }
            }

            // 關閉多國語言、沒該鍵或該鍵為空值
            return jsonObject.optString(baseKey)
        } catch (e: Exception) {
            e.printStackTrace()
            // The retry reads baseKey once more; a second failure yields an empty string.
            return try {
                // 即使發生異常，也嘗試返回基本鍵的值
                jsonObject.optString(baseKey)
            } catch (innerException: Exception) {
                innerException.printStackTrace()
                ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            // Restores what onSaveInstanceState stored. On a first creation the Bundle is null and
            // the fields keep what UpdateCheckTask set. The string getters with a default keep the
            // current label when a key is missing.
            savedInstanceState?.apply {
                title = getString(KEY_TITLE)
                body = getString(KEY_BODY)
                onlineStoreUrl = getString(KEY_ONLINE_STORE_URL)
                dialogVersionCode = getInt(KEY_DIALOG_VERSION_CODE, 0)
                selectorType = getInt(KEY_SELECTOR_TYPE, DEFAULT_SELECTOR_TYPE)
                reminderDelayDay = getInt(KEY_REMINDER_DELAY_DAY, DEFAULT_REMINDER_DELAY_DAY)
                positiveText = getString(KEY_POSITIVE_TEXT, positiveText)
                negativeText = getString(KEY_NEGATIVE_TEXT, negativeText)
                neutralText = getString(KEY_NEUTRAL_TEXT, neutralText)

                positiveTextColor = getInt(KEY_POSITIVE_TEXT_COLOR, COLOR_VALUES_UNKNOWN)
                negativeTextColor = getInt(KEY_NEGATIVE_TEXT_COLOR, COLOR_VALUES_UNKNOWN)
                neutralTextColor = getInt(KEY_NEUTRAL_TEXT_COLOR, COLOR_VALUES_UNKNOWN)
                primaryColor = getInt(KEY_COLOR_PRIMARY, COLOR_VALUES_UNKNOWN)
                titleViewColor = getInt(KEY_TITLE_VIEW_COLOR, COLOR_VALUES_UNKNOWN)
                cancelable = getBoolean(KEY_DIALOG_CANCELABLE, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        try {
            // 依序使用activity、context、appContext作為context
            val currentActivity = activity
            // Context order is activity, the fragment's own context, then appContext. The custom
            // dialog is built only when activity is present and not finishing; otherwise
            // DialogFragment's plain dialog is returned.
            val safeContext: Context? = currentActivity ?: context ?: appContext

            // 检查context是否有效性，包括Activity的生命周期状态
            if (currentActivity == null || currentActivity.isFinishing || safeContext == null) {
                return super.onCreateDialog(savedInstanceState)
            }

            // Buttons follow selectorType. An exception from the builder falls to the outer catch
            // and its plain fallback Dialog.
            val builder = createDialogBuilder(selectorType)

            val inflater = currentActivity.layoutInflater
            val modulelayout: View = inflater.inflate(R.layout.dialog_update_reminder_module, null)

            val textContent = modulelayout.findViewById<TextView>(R.id.reminder_content)
            val cover = modulelayout.findViewById<LinearLayout>(R.id.reminder_cover_layout)
            val textTitle = modulelayout.findViewById<TextView>(R.id.reminder_title)

            // 安全地设置图标
            try {
                val imageView = modulelayout.findViewById<ImageView>(R.id.reminder_icon)
                val appIcon = try {
                    // applicationInfo.icon is 0 when no icon is declared, and 0 is also used when
                    // requireContext fails. Either way the icon view keeps what the layout gave
                    // it.
                    requireContext().applicationInfo.icon
                } catch (e: Exception) {
                    0
                }
                if (appIcon != 0) {
                    imageView.setImageResource(appIcon)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 安全地设置Title相关属性
            try {
                textTitle.text = title
                // Title colour order: titleViewColor, then primaryColor, else the layout's own
                // colour.
                if (titleViewColor != COLOR_VALUES_UNKNOWN) {
                    textTitle.setTextColor(titleViewColor)
                } else if (primaryColor != COLOR_VALUES_UNKNOWN) {
                    textTitle.setTextColor(primaryColor)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 安全地设置内容相关属性
            try {
                textContent.text = body
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (primaryColor != COLOR_VALUES_UNKNOWN) {
                    // Alpha 76 of 255 makes the cover about 30% opaque. For example, primaryColor
                    // 0xFF2196F3 becomes 0x4C2196F3.
                    cover.setBackgroundColor(ColorUtils.setAlphaComponent(primaryColor, 76))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            builder.setView(modulelayout)
            val dialog = builder.create()
            return dialog
        } catch (e: Exception) {
            e.printStackTrace()
            // 发生异常时创建一个简单的Dialog作为后备方案
            return try {
                // Fallback dialogs have no title, body or buttons. If neither requireContext nor
                // appContext works, the exception propagates out of onCreateDialog.
                val fallbackContext = requireContext()
                val dialog = Dialog(fallbackContext)
                dialog
            } catch (innerException: Exception) {
                innerException.printStackTrace()
                // 最后的后备方案
                val appContextFallback = appContext
                appContextFallback?.let {
                    Dialog(it)
                } ?: throw IllegalStateException("No safe context available")
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs on every dismissal, so the callback refresh follows the end of the dialog. After
        // recreation callback is null unless it was set again.
        try {
            callback?.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        try {
            super.onResume()

            (dialog as? AlertDialog)?.apply {
                // Runs after onStart, once the AlertDialog is shown and its buttons exist. A View
                // listener set on the button replaces AlertDialog's own handling of that button,
                // so a click runs ViewClickHandler and does not dismiss the dialog by itself.
                getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(ViewClickHandler(this@UpdateReminderDialog,BUTTON_TYPE_OPEN_UPDATE))
                if (primaryColor != COLOR_VALUES_UNKNOWN) {
                    (getButton(AlertDialog.BUTTON_POSITIVE) as? TextView)?.setTextColor(primaryColor)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 用於保存Fragment即使銷毀後，還能維持先前設置的顯示內容
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // Keys must match those read in onCreate. callback, manager, tag, appContext,
            // currentVersionCode and deviceSdkLevel are not saved.
            outState.apply {
                putString(KEY_TITLE, title)
                putString(KEY_BODY, body)
                putString(KEY_ONLINE_STORE_URL, onlineStoreUrl)
                putInt(KEY_DIALOG_VERSION_CODE, dialogVersionCode)
                putInt(KEY_SELECTOR_TYPE, selectorType)
                putInt(KEY_REMINDER_DELAY_DAY, reminderDelayDay)
                putString(KEY_POSITIVE_TEXT, positiveText)
                putString(KEY_NEGATIVE_TEXT, negativeText)
                putString(KEY_NEUTRAL_TEXT, neutralText)

                putInt(KEY_POSITIVE_TEXT_COLOR, positiveTextColor)
                putInt(KEY_NEGATIVE_TEXT_COLOR, negativeTextColor)
                putInt(KEY_NEUTRAL_TEXT_COLOR, neutralTextColor)
                putInt(KEY_COLOR_PRIMARY, primaryColor)
                putInt(KEY_TITLE_VIEW_COLOR, titleViewColor)
                putBoolean(KEY_DIALOG_CANCELABLE, cancelable)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        try {
            super.onStart()
            (dialog as? AlertDialog)?.apply {
                try {
                    // Each button takes its own colour, then primaryColor, else the theme's
                    // colour.
                    getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                        if (positiveTextColor != COLOR_VALUES_UNKNOWN) setTextColor(
                            positiveTextColor
                        )
                        else if (primaryColor != COLOR_VALUES_UNKNOWN) setTextColor(primaryColor)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                        if (negativeTextColor != COLOR_VALUES_UNKNOWN) setTextColor(
                            negativeTextColor
                        )
                        else if (primaryColor != COLOR_VALUES_UNKNOWN) setTextColor(primaryColor)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    getButton(AlertDialog.BUTTON_NEUTRAL)?.apply {
                        if (neutralTextColor != COLOR_VALUES_UNKNOWN) setTextColor(neutralTextColor)
                        else if (primaryColor != COLOR_VALUES_UNKNOWN) setTextColor(primaryColor)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    // cancelable is false unless it was restored as true, so by default neither
                    // back nor a touch outside closes the dialog.
                    setCancelable(cancelable)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 說明：show方法決定對話框是否該顯示。
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // 保存manager和tag供AsyncTask使用
            this.manager = manager
            // manager and tag are stored first so UpdateCheckTask can attach this fragment after
            // the fetch.
            this.tag = tag

            // 檢查title和body是否都為空
            val titleEmpty = title.isNullOrBlank()
            val bodyEmpty = body.isNullOrBlank()
            
            // Blank title and body mean the config has not been loaded, so this call only starts a
            // fetch. Once UpdateCheckTask fills them, the fragment is attached without calling
            // this method.
            if (titleEmpty && bodyEmpty) {
                val applicationContext = appContext
                if (applicationContext != null) {
                    prefs = applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    var withinReminderPeriod = false
                    withinReminderPeriod = try {
                        var preferences: SharedPreferences? = null
                        applicationContext?.let {
                            try {
                                preferences = it.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                                val reminderDate = Calendar.getInstance()
                                val currentDate = Calendar.getInstance()
                                // A missing timestamp reads as 0, the epoch, so the first check
                                // always passes. A saved time still in the future keeps the
                                // reminder quiet and only refreshes the callback.
                                val savedTimestamp = preferences?.getLong(clickDateKey, 0) ?: 0
                                reminderDate.timeInMillis = savedTimestamp
                                currentDate.time = Date()

                                // 检查当前时间是否已超过记录的提醒时间
                                val withinPeriod = currentDate.after(reminderDate)
                                withinPeriod
                            } catch (e: Exception) {
                                e.printStackTrace()
                                false
                            }
                        } ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }

                    if (withinReminderPeriod) {
                        val sharedPrefs = prefs
                        // 优先使用偏好设置中的版本，其次为参数中的版本，最后为已安装的版本
                        val reminderVersion = sharedPrefs?.getInt(versionKey, 0) ?: 0
                        var parameterVersionCode: Int? = null
                        
                        try {
                            val args = arguments
                            if (args != null && args.containsKey("versionCode")) {
                                parameterVersionCode = args.getInt("versionCode")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val currentVersionFromPrefs = if (reminderVersion != 0) {
                            reminderVersion
                        } else if (parameterVersionCode != null && parameterVersionCode != 0) {
                            parameterVersionCode
                        } else run {
                            try {
                                // longVersionCode exists from API 28. toInt keeps only its low 32
                                // bits, which for version codes below 2^31 is the plain value.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    applicationContext.packageManager.getPackageInfo(
                                        applicationContext.packageName, 0
                                    ).longVersionCode.toInt()
                                } else {
                                    @Suppress("DEPRECATION")
                                    applicationContext.packageManager.getPackageInfo(
                                        applicationContext.packageName, 0
                                    ).versionCode
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0
                            }
                        }

                        // Must be set before the task starts, because selectLatestUpdate compares
                        // every entry against it.
                        currentVersionCode = currentVersionFromPrefs

                        // A missing configUrl gives a null url. The task then returns no result
                        // and just refreshes the callback.
                        val configUrl = try {
                            val args = arguments
                            if (args != null) {
                                if (args.containsKey("configUrl")) args.getString("configUrl") else null
                            } else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // 使用執行緒池執行AsyncTask
                        val task = UpdateCheckTask(this, this, configUrl)
                        // The thread pool executor runs this fetch alongside other AsyncTasks
                        // instead of queueing it behind them on the default serial executor.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        return
                    }
                }
                // 沒有context或尚未到提醒時間，直接刷新回調
                callback?.refresh()
                return
            }

            // title或body有內容時顯示對話框
            super.show(manager, tag)
        } catch (e: Exception) {
            // Any failure above ends without a dialog and falls back to the callback refresh.
            e.printStackTrace()
            // 發生異常時，嘗試刷新回調
            try {
                callback?.refresh()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Calls DialogFragment.show directly, bypassing the overridden show and its fetch, for use
     * once the content is loaded.
     */
    fun showDialog(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    // 檢查版本是否使用中
    fun selectApplicableVersion(jsonObject: JSONObject): JSONObject? {
        // Example: with currentVersionCode 10 and deviceSdkLevel 28, an entry with status "on",
        // versionCode 12 and support_SDK_level 21 is returned. versionCode 10, status "off" or
        // support_SDK_level 30 each give null. The Int.MIN_VALUE default accepts any device when
        // the level key is missing.
        try {
            val status = jsonObject.optString("status", "")
            val versionCode = jsonObject.optInt("versionCode", 0)
            val support = jsonObject.optInt(SUPPORT_SDK_LEVEL, Int.MIN_VALUE)

            // 檢查狀態是"on"、版本碼大於當前版本且設備SDK支持此版本
            return if (status == "on" && versionCode > currentVersionCode && deviceSdkLevel >= support) {
                jsonObject
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            // 異常情況下返回null，不處理不合法的版本
            return null
        }
    }


    companion object {
        /**
         * Keys read from the chosen entry. They are public so UpdateCheckTask can import them.
         */
        const val JSON_KEY_MSG_TITLE = "title"
        const val JSON_KEY_MSG_BODY = "body"
        const val JSON_KEY_APPSTORE_URL = "Android_url"
        const val JSON_KEY_DELAY_DAY = "day"
        const val JSON_KEY_SELECTOR_TYPE = "selector_type"
        const val JSON_KEY_UPDATE_VERSION = "versionCode"
        // JSON 解析常數
        private const val JSON_KEY_BUTTON_NAME = "button_name"
        /**
         * Keys inside the optional button_name object for the positive, negative and neutral
         * labels.
         */
        private const val JSON_KEY_UPDATE_NOW = "update_now"

        private const val JSON_KEY_REMIND_LATER = "remind_later"
        private const val JSON_KEY_DO_NOT_REMIND = "do_not_remind"

        // 版本常數
        private const val SUPPORT_SDK_LEVEL = "support_SDK_level"

        // 按鈕組合類型
        private const val SELECTOR_TYPE_SHOW_ONCE = 4
        /**
         * These values arrive as selector_type in the config, and createDialogBuilder maps each
         * one to its buttons.
         */
        private const val SELECTOR_TYPE_SKIP_ONCE = 5
        private const val SELECTOR_TYPE_SHOW_REPEATEDLY = 1
        private const val SELECTOR_TYPE_SKIP_ONCE_TILL_SERVER = 3
        private const val SELECTOR_TYPE_SHOW_ONCE_WITH_SKIP = 2

        // color
        private const val COLOR_VALUES_UNKNOWN = -1

        /**
         * Default labels, kept until a non-blank button_name value replaces them.
         */
        private const val DEFAULT_POSITIVE_TEXT = "立即更新"
        private const val DEFAULT_NEGATIVE_TEXT = "下次再說"
        private const val DEFAULT_NEUTRAL_TEXT = "不再提醒"

        /**
         * Codes passed to the click listeners to tell the buttons apart. OPEN_UPDATE goes only to
         * the positive button, in onResume.
         */
        private const val BUTTON_TYPE_NEGATIVE = 0
        private const val BUTTON_TYPE_NEUTRAL = 1
        private const val BUTTON_TYPE_OPEN_UPDATE = 16

        private const val BUTTON_TYPE_DMS = 3
        private const val BUTTON_TYPE_DMS_TO_SERVER = 2

        /**
         * Used when neither the saved state nor a restore supplies a selector type;
         * UpdateCheckTask's own default of 1 is the same value.
         */
        private const val DEFAULT_SELECTOR_TYPE = SELECTOR_TYPE_SHOW_REPEATEDLY
        private const val DEFAULT_REMINDER_DELAY_DAY = 1

        /**
         * Bundle keys shared by onSaveInstanceState and onCreate. Each must stay identical on both
         * sides, or that value resets on recreation.
         */
        private const val KEY_TITLE = "state_title"
        private const val KEY_BODY = "state_body"
        private const val KEY_ONLINE_STORE_URL = "state_online_store_url"
        private const val KEY_DIALOG_VERSION_CODE = "state_dialog_version_code"
        private const val KEY_SELECTOR_TYPE = "state_selector_type"
        private const val KEY_REMINDER_DELAY_DAY = "state_reminder_delay_day"
        private const val KEY_POSITIVE_TEXT = "state_positive_text"
        private const val KEY_NEGATIVE_TEXT = "state_negative_text"
        private const val KEY_NEUTRAL_TEXT = "state_neutral_text"

        private const val KEY_POSITIVE_TEXT_COLOR = "state_positive_text_color"
        private const val KEY_NEGATIVE_TEXT_COLOR = "state_negative_text_color"
        private const val KEY_NEUTRAL_TEXT_COLOR = "state_neutral_text_color"
        private const val KEY_COLOR_PRIMARY = "state_color_primary"
        private const val KEY_TITLE_VIEW_COLOR = "state_title_view_color"
        private const val KEY_DIALOG_CANCELABLE = "state_dialog_cancelable"

        @JvmStatic
        fun applyButtonTexts(dialog: UpdateReminderDialog, targetJsonObject: JSONObject) {
            try {
                // Without a button_name object nothing changes. Each label is replaced only by a
                // non-blank value; for example, {"update_now":"Go","remind_later":""} changes only
                // positiveText.
                targetJsonObject.optJSONObject(JSON_KEY_BUTTON_NAME)?.let { buttonNames ->
                    dialog.apply {
                        // 使用多國語言輔助方法，空值時保留原文字
                        dialog.getLocalizedString(JSON_KEY_UPDATE_NOW, buttonNames).let {
                            if (!it.isBlank()) positiveText = it
                        }
                        dialog.getLocalizedString(JSON_KEY_REMIND_LATER, buttonNames).let {
                            if (!it.isBlank()) negativeText = it
                        }
                        dialog.getLocalizedString(JSON_KEY_DO_NOT_REMIND, buttonNames).let {
                            if (!it.isBlank()) neutralText = it
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun selectLatestUpdate(dialog: UpdateReminderDialog, jsonObject: JSONObject): JSONObject? {
            try {
                // Candidates are the root object and each direct child object; deeper levels are
                // not searched. Each candidate must have all the required fields and pass
                // selectApplicableVersion.
                val applicableUpdates = mutableListOf<JSONObject>()

                // 檢查根級別對象本身是否是有效的更新對象
                if (hasRequiredFields(jsonObject)) {
                    dialog.selectApplicableVersion(jsonObject)?.let {
                        applicableUpdates.add(it)
                    }
                }

                // 遍歷所有子對象，找出所有有效的更新
                jsonObject.keys().forEach { key ->
                    val updateObj = jsonObject.optJSONObject(key)
                    // 檢查updateObj不為null且有必要字段
                    if (updateObj != null && hasRequiredFields(updateObj)) {
                        dialog.selectApplicableVersion(updateObj)?.let {
                            applicableUpdates.add(it)
                        }
                    }
                }

                // 如果沒有符合條件的更新，返回null
                if (applicableUpdates.isEmpty()) {
                    return null
                }

                // 返回vercode最小的符合條件的更新
                // 遍歷列表找出版本碼最小的對象
                var minVersionObj: JSONObject? = null
                var minVersionCode = Int.MAX_VALUE

                // Picks the smallest qualifying versionCode, the nearest update above the current
                // one. With currentVersionCode 10 and qualifying children at 15 and 12, the entry
                // with 12 is returned. The strict comparison keeps the first candidate on ties,
                // and the root is checked before the children.
                for (obj in applicableUpdates) {
                    val objVersionCode = obj.optInt("versionCode", Int.MAX_VALUE)
                    if (minVersionObj == null || minVersionCode > objVersionCode) {
                        minVersionObj = obj
                        minVersionCode = objVersionCode
                    }
                }

                return minVersionObj
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        // 檢查JSONObject是否包含必要的字段
        @JvmStatic
        fun hasRequiredFields(jsonObject: JSONObject?): Boolean {
            // All four keys must be present, whatever their values, and a null object gives false.
            try {
                // 確保jsonObject不為null
                return jsonObject?.let {
                    it.has("status") && it.has("versionName") && it.has(
                        "versionCode"
                    ) && it.has("support_SDK_level")
                } ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }


    }
}
