/*
 * Reacts to a new choice in the dialog's date radio group by finding the checked child, passing
 * its text to the dialog's callback as the date and starting an ActionTimer on the dialog.
 */
package newspaper.dateselect

import android.widget.RadioButton
import android.widget.RadioGroup

import app.news.list.ActionTimer

class DateRadioListener(val dialog: DateSelectDialogFragment) : RadioGroup.OnCheckedChangeListener {


    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {


        for (i in 0 until dialog.radiosDateSelect.childCount) {
            // Each child is stored in dialog.radioButton, so once the loop ends that field holds
            // the last child, not the checked one.
            dialog.radioButton = dialog.radiosDateSelect.getChildAt(i) as RadioButton
            if (dialog.radioButton.id == checkedId) {
                val date = dialog.radioButton.text.toString()
                dialog.dateSelectCallback?.changeDate(date)

                ActionTimer(dialog, 10).start()
            }
        }
    }

}
