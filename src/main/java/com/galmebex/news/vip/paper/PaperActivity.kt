/*
 * Hosts one PaperFragment in the container_paper view and handles a result that can lift the
 * expired state. onCreate inflates the data-bound layout, places the fragment, then runs the
 * trial-expiry check and registers the back handler. A configuration change places a new fragment
 * again. A successful result for request 1010 clears the shared expiry values in NewsGlobals and
 * hides the certified layout.
 */
package com.galmebex.news.vip.paper

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityPaperBinding
import app.main.listeners.BaseActivity
import app.news.util.NewsGlobals
import app.scroll.BackPressedCallback
import com.galmebex.news.R
import news.paper.ui.PaperFragment

class PaperActivity : BaseActivity() {

    @JvmField
    var fragmentManager: androidx.fragment.app.FragmentManager? = null
    val paperRequestCode = 1010

    /**
     * Using replace rather than add keeps a single fragment in the container however often this
     * runs. The fragment is tagged with its class name and gets an empty Bundle, and committing
     * with state loss allowed lets the change go through even after state is saved.
     */
    fun addPaperFragment() {
        fragmentManager = supportFragmentManager
        val arguments = Bundle()

        val mPaperFragment = PaperFragment()
        mPaperFragment.arguments = arguments

        val transaction = fragmentManager?.beginTransaction()
        transaction?.replace(R.id.container_paper, mPaperFragment, PaperFragment::class.java.name)
        transaction?.commitAllowingStateLoss()
    }

    /**
     * Only an OK result for paperRequestCode is handled, and it needs a non-null Intent with
     * extras; a missing isSuccess reads as false and changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == paperRequestCode) {
            val bundle = data!!.extras!!
            val isSuccess = bundle.getBoolean("isSuccess")
            if (isSuccess) {
                NewsGlobals.expireStatus = ""
                NewsGlobals.isExpired = false
                findViewById<View>(R.id.certified_layout).visibility = View.GONE
            }
        }
    }

    /**
     * Both orientations rebuild the fragment the same way; any other orientation value does
     * nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                addPaperFragment()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                addPaperFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityPaperBinding = DataBindingUtil.setContentView(this, R.layout.activity_paper)
        binding.lifecycleOwner = this
        addPaperFragment()
        NewsGlobals.checkTrialExpiry(this)
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 6))

    }
}
