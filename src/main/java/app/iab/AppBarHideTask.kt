/*
 * Timer task that hides the host activity's app bar only when the recorded source activity name
 * contains "Sub_NavigateActivity" but not "ContentIabActivity". Any exception, such as a host that
 * is not a GarvaVanActivity, is printed and ignored.
 */
package app.iab

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.galmebex.news.sub_navigate.GarvaVanActivity
import java.util.TimerTask

internal class AppBarHideTask(private val owner: IabFragment) : TimerTask() {
    override fun run() {
        try {
            if (!IabFragment.sourceActivityName.contains("ContentIabActivity") && IabFragment.sourceActivityName.contains(
                    "Sub_NavigateActivity"
                )
            ) {
                ((owner.context as GarvaVanActivity).binding.appBarLayout as AppBarLayout).visibility = View.INVISIBLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
