package app.update.reminder

import android.content.Context
import android.content.DialogInterface
import java.util.Calendar

/**
 * The negative and neutral buttons of the update reminder. "Later" (type 0, and 3: skip once)
 * waits reminderDelayDay days before the next reminder; "do not remind" (type 1, and 2: skip till
 * the server offers a newer version) stores this version, so only a newer one is offered again.
 * Both are kept in the dialog's preferences (prefsName) that show() reads.
 */
class ButtonClickListener(private val dialog: UpdateReminderDialog, private val type: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        try {
            val context = dialog.appContext ?: dialog.context ?: return
            val editor = context.getSharedPreferences(dialog.prefsName, Context.MODE_PRIVATE).edit()
            when (type) {
                0, 3 -> {
                    val next = Calendar.getInstance()
                    next.add(Calendar.DAY_OF_YEAR, dialog.reminderDelayDay)
                    editor.putLong(dialog.clickDateKey, next.timeInMillis)
                }
                1, 2 -> editor.putInt(dialog.versionKey, dialog.dialogVersionCode)
            }
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
