package newspaper.dateselect

import android.view.View

/**
 * A tap on the date dialog's background (kind 0 the portrait layout, 1 the landscape one) closes
 * the dialog without picking a date.
 */
class DateSelectClickListener(private val dialog: DateSelectDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> dialog.dismiss()
        }
    }
}
