/*
 * Downloads the remote update configuration on a background thread and hands the chosen entry to
 * UpdateReminderDialog on the main thread. doInBackground fetches the JSON from url and lets
 * UpdateReminderDialog.selectLatestUpdate pick one entry. onPostExecute copies that entry's texts,
 * link, delay, selector type and version into dialog, then attaches the fragment or shows the
 * dialog through the FragmentManager that dialog.show saved earlier. Paths that end without a
 * dialog call the dialog's callback refresh instead.
 */
package app.update.reminder

import android.os.AsyncTask
import app.update.reminder.UpdateReminderDialog.Companion.JSON_KEY_APPSTORE_URL
import app.update.reminder.UpdateReminderDialog.Companion.JSON_KEY_DELAY_DAY
import app.update.reminder.UpdateReminderDialog.Companion.JSON_KEY_MSG_BODY
import app.update.reminder.UpdateReminderDialog.Companion.JSON_KEY_MSG_TITLE
import app.update.reminder.UpdateReminderDialog.Companion.JSON_KEY_SELECTOR_TYPE
import app.update.reminder.UpdateReminderDialog.Companion.JSON_KEY_UPDATE_VERSION
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * When started from UpdateReminderDialog.show, dialog and fragment are the same instance. A null
 * fragment makes onPostExecute use showDialog instead of a transaction.
 */
class UpdateCheckTask(
    val dialog: UpdateReminderDialog,
    val fragment: UpdateReminderDialog?,
    val url: String?,
) :
    AsyncTask<Void, Void, JSONObject>() {
    /**
     * Runs off the main thread, so the blocking execute call is allowed here. A null url, a
     * missing body, a network error or unparsable JSON all end in null, which onPostExecute treats
     * as nothing to show.
     */
    override fun doInBackground(vararg params: Void?): JSONObject? {
        url?.let {
            try {
                // Only the connect timeout is raised to 30 seconds; read and write keep OkHttp's
                // defaults.
                val client =
                    OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).build()
                val request = Request.Builder().url(it).build()

                try {
                    val response = client.newCall(request).execute()
                    response.body?.let { body ->
                        val jsonText = body.string()
                        val jsonObject = JSONObject(jsonText)
                        // The result is the applicable entry with the smallest versionCode, or
                        // null when none is above the dialog's currentVersionCode.
                        return UpdateReminderDialog.selectLatestUpdate(dialog, jsonObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun onPostExecute(targetJsonObject: JSONObject?) {
        var exception: Exception? = null
        try {
            super.onPostExecute(targetJsonObject)
            targetJsonObject?.let { config ->
                dialog.apply {
                    title = getLocalizedString(JSON_KEY_MSG_TITLE, config)
                    body = getLocalizedString(JSON_KEY_MSG_BODY, config)
                    onlineStoreUrl = config.optString(JSON_KEY_APPSTORE_URL)
                    // Missing keys fall back to a one-day delay, selector type 1 and version code
                    // 0.
                    reminderDelayDay = config.optInt(JSON_KEY_DELAY_DAY, 1)
                    selectorType = config.optInt(JSON_KEY_SELECTOR_TYPE, 1)
                    dialogVersionCode = config.optInt(JSON_KEY_UPDATE_VERSION, 0)
                }
                UpdateReminderDialog.applyButtonTexts(dialog, config)
            } ?: run {
                dialog.callback?.refresh()
                return
            }
        } catch (e: Exception) {
            // An exception while copying the config skips the display steps below and reaches the
            // final refresh.
            exception = e
        }

        if (exception == null) {
            // 檢查是否有已存在的dialog
            if (fragment != null) {
                try {
                    // 檢查直接保存的manager引用
                    dialog.manager?.let {
                        // The fragment is added by transaction rather than show, so the overridden
                        // show and its fetch are not entered again. commitAllowingStateLoss lets
                        // the commit run even after the host saved its state, and the addition may
                        // then be lost on restore.
                        val transaction = it.beginTransaction()
                        transaction.add(fragment, dialog.tag)
                        transaction.commitAllowingStateLoss()
                        return@onPostExecute
                    }
                    // Without a saved manager there is nowhere to attach the dialog.
                    dialog.callback?.refresh()
                    return
                } catch (e: Exception) {
                    // 加入fragment失敗時刷新回調
                    try {
                        e.printStackTrace()
                        dialog.callback?.refresh()
                        return
                    } catch (ex: Exception) {
                        exception = ex
                    }
                }
            } else {
                try {
                    dialog.manager?.let {
                        // showDialog calls DialogFragment.show directly and skips the overridden
                        // show.
                        dialog.showDialog(it, dialog.tag)
                        return@onPostExecute
                    }
                    dialog.callback?.refresh()
                    return
                } catch (e: Exception) {
                    // 顯示dialog失敗時刷新回調
                    try {
                        e.printStackTrace()
                        dialog.callback?.refresh()
                        return
                    } catch (ex: Exception) {
                        exception = ex
                    }
                }
            }
        }

        // Reached only when an exception was recorded, so the refresh here is the last fallback.
        exception?.printStackTrace()
        try {
            dialog.callback?.refresh()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
