/*
 * Handles taps on the channel sorting screen, using the type fixed at construction. Type 0 records
 * in shared preferences that the classification tip was shown and hides it. Any other type
 * finishes the activity with result code 0 and the current position.
 */
package app.sort

import android.view.View
import com.galmebex.news.R
import com.galmebex.news.sort.SortActivity

/**
 * Channel sorting > click listener
 */
class SortClickListener(
    @JvmField val mActivity: SortActivity,
    @JvmField val mType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mType) {
            0 -> {
                // Dismiss tips
                val editor =
                    mActivity.sharedPreferences.value.edit()
                editor.putBoolean(
                    mActivity.getString(R.string.sp_tip_classification_shown),
                    true
                )
                // apply() writes the flag in the background, so the view below is hidden at once
                // without waiting for the write.
                editor.apply()
                mActivity.binding.f.visibility = View.GONE
            }
            else -> mActivity.finishWithResult(0, mActivity.currentPosition)
        }
    }
}
