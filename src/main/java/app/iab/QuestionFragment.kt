/*
 * Hosts a WebView that shows the subscription FAQ page. newInstance writes the URL, page type and
 * application context into companion fields that every instance shares and that QuestionJsBridge
 * also reads. onCreateView inflates the binding, and onActivityCreated then sets up the WebView,
 * header margin, back button, title and screen-view event. The fields start as empty strings and
 * null, so they hold the page values only after newInstance has run.
 */
package app.iab

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.SubscriptionFaqPage
import app.analytics.ProductOrderOption
import app.databinding.FragmentQuestionBinding
import app.news.util.NewsGlobals
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.content_video.AuthWebViewClient
import app.ads.ViewClickHandler

class QuestionFragment : Fragment() {

    lateinit var dataBinding: FragmentQuestionBinding

    companion object {
        fun newInstance(activity: MainActivity?): QuestionFragment {
            val fragment = QuestionFragment()
            // let is called on the nullable activity without ?., so the block always runs.
            // hostContext becomes null when no activity is passed.
            activity.let {
                url = "https://vip.news.example/member/webview?page=qa_android"
                pageType = "Question"
                hostContext = it?.applicationContext
            }

            return fragment
        }

        /**
         * These values live on the companion, so each newInstance call overwrites them for every
         * QuestionFragment.
         */
        var url: String? = ""
        var pageType: String? = ""
        var hostContext: Context? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = FragmentQuestionBinding.inflate(
            inflater,
            container,
            false
        )
        // Ties binding updates to this fragment's lifecycle.
        dataBinding.lifecycleOwner = this

        return dataBinding.root
    }

    /**
     * Reads the lateinit dataBinding, so it depends on onCreateView having already run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            dataBinding.webView.apply {
                settings.mixedContentMode =
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = true
                // Page scripts reach QuestionJsBridge's @JavascriptInterface methods under this
                // object name.
                addJavascriptInterface(QuestionJsBridge(), "AndroidEDNFunction")
                QuestionFragment.url?.let {
                    loadUrl(it)
                }
                this.webViewClient = AuthWebViewClient(1)
            }

            // On API 35 and later with a non-zero NewsGlobals.retryDelay, that value becomes the
            // header's top margin in pixels, e.g. 96 gives topMargin 96. The same catch covers the
            // WebView setup, so an exception there also skips this margin step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && NewsGlobals.retryDelay != 0) {
                dataBinding.headerLayout.layoutParams =
                    (dataBinding.headerLayout.layoutParams as ViewGroup.MarginLayoutParams)
                        .apply {
                            topMargin = NewsGlobals.retryDelay
                        }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dataBinding.backButton.setOnClickListener(ViewClickHandler(this, 10))

        activity?.let { c ->
            try {
                // equals on a nullable String returns false for null, so the title and screen_view
                // event appear only when pageType is exactly "Question".
                if (pageType.equals("Question")) {
                    dataBinding.titleText.text = c.getString(R.string.iab_fragment_common_problem)

                    AnalyticsTracker.trackEvent(
                        c,
                        EventAction.screen_view,
                        EventCategory.order_event,
                        SubscriptionFaqPage,
                        AppSection.app_vip,
                        ProductOrderOption,
                        null,
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
