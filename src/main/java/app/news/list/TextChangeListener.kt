/*
 * Watches an edit field for one of several screens, with kind choosing which target is updated.
 * Kinds 0 and 2 show a search close button while an edit inserts text, kind 1 hands the full text
 * to a callback once the change is done, and other kinds show a cancel icon while the text is not
 * empty.
 */
package app.news.list

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import callback.Callback2
import app.feed2.ChannelFragment
import app.search.ui.SearchPagerFragment

class TextChangeListener(val target: Any, val kind: Int) :
    TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (kind) {
            0 -> {
                val instance = target as ChannelMainFragment
                // count is the number of characters this edit inserted, so a deletion gives 0 and
                // hides the button even if text is left.
                if (count != 0)
                    instance.searchCloseButton.visibility = View.VISIBLE
                else
                    instance.searchCloseButton.visibility = View.GONE
                return
            }

            1 -> {
                return
            }

            2 -> {
                var instance: ChannelFragment = target as ChannelFragment
                if (count != 0)
                    instance.searchCloseButton.visibility = View.VISIBLE
                else
                    instance.searchCloseButton.visibility = View.GONE
                return
            }

            else -> {
                var instance: SearchPagerFragment = target as SearchPagerFragment
                // Uses the total length, so the icon stays visible until the field is empty.
                val t = s!!.length
                if (t > 0)
                    instance.searchCancelIv.visibility = View.VISIBLE
                else
                    instance.searchCancelIv.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> return
            1 -> {
                // A null Editable is passed on as an empty string; kinds other than 0, 1 and 2 do
                // nothing here.
                val newText = s?.toString() ?: ""
                (target as Callback2).invoke(newText)
            }
            2 -> return
        }
    }
}
