/*
 * Opens QuestionFragment over the IAB container with a slide-in animation and puts it on the back
 * stack. The url, page type and application context go to the fragment through QuestionFragment's
 * static fields, not through arguments.
 */
package app.iab

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.news.util.NewsGlobals
import app.analytics.AnalyticsTracker
import app.analytics.SubscriptionHomePage
import app.databinding.IabFragmentBinding
import com.galmebex.news.R

class IabWebNavigator(
    context: Context?,
    binding: IabFragmentBinding?,
) {
    val context: Context?
    private val activity: Activity?

    init {
        this.context = context
        // A null context, or one that is not an Activity, makes this cast throw at construction.
        this@IabWebNavigator.activity = context as Activity
    }

    fun openWebView(url: String, page: String) {

        NewsGlobals.entrancePage = AnalyticsTracker.getPageUrl(SubscriptionHomePage)

        var url = url
        // Any page name containing "Question" (case-sensitive) replaces the given url with the
        // fixed QA page.
        if (page.contains("Question", ignoreCase = false)) {
            url = "https://vip.newsapp.example/member/webview?page=qa_android"
        }

        // Create the corresponding Fragment
        val fragment = QuestionFragment()
        // These fields belong to the class, not to the new instance, so every QuestionFragment
        // shares them.
        QuestionFragment.url = url
        QuestionFragment.pageType = page
        QuestionFragment.hostContext = this@IabWebNavigator.activity?.applicationContext
        val fragmentManager = (this.context as AppCompatActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Enter uses translate_in_up, and the third argument sets the pop-enter animation to
        // translate_out_down. Both exit slots are 0, meaning no animation.
        fragmentTransaction.setCustomAnimations(
            R.anim.translate_in_up,
            0,
            R.anim.translate_out_down,
            0
        )
        fragmentTransaction.add(
            R.id.layout_container_iab,
            fragment
        )
        // The entry is named after QuestionFragment, so a back press pops this added fragment.
        fragmentTransaction.addToBackStack(
            (QuestionFragment::class.java).name
        )
        fragmentTransaction.commit()
    }

}
