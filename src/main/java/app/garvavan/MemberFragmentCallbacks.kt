/*
 * Fragment lifecycle callback that runs each time any fragment's view is created. It checks
 * whether the fragment now in layout_container is a Fragment_Member and, if so, gives it the
 * activity's callback manager and uses backPressedCallback as its login listener.
 */
package app.garvavan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.tools.snslogin.page.Fragment_Member

/**
 * Hands the activity's callback manager and login listener to the member fragment once its view is created
 */
class MemberFragmentCallbacks(
    private val activity: GarvaVanActivity
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(fm: FragmentManager, f1: Fragment, v: View, savedInstanceState: Bundle?) {
        super.onFragmentViewCreated(fm, f1, v, savedInstanceState)

        // Looks up the container's current fragment rather than using the fragment whose view was
        // just created, so any fragment's view creation can trigger the wiring.
        val fragment = fm.findFragmentById(R.id.layout_container)

        when (fragment) {
            is Fragment_Member -> {
                fragment.setCallbackManager(activity.callbackManager)
                fragment.setLoginListener(activity.backPressedCallback)
            }
        }
    }
}
