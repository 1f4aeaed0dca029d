/*
 * Exposes one method to the FAQ page's JavaScript. It logs a click_item event carrying the passed
 * text, using the context stored in QuestionFragment's companion, and returns the text unchanged.
 * No event is sent while that context is null.
 */
package app.iab

import android.webkit.JavascriptInterface
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.SubscriptionFaqPage
import app.analytics.ProductOrderOption

class QuestionJsBridge {
    /**
     * Only methods with this annotation can be called from the page through the bridge name.
     */
    @JavascriptInterface
    fun getQuestionItemText(getQuestionItemText: String): String {
        try {
            if (QuestionFragment.hostContext != null) {
                AnalyticsTracker.trackEvent(
                    QuestionFragment.hostContext!!,
                    EventAction.click_item,
                    EventCategory.order_event,
                    SubscriptionFaqPage,
                    AppSection.app_vip,
                    ProductOrderOption,
                    null,
                    getQuestionItemText,
                    null,
                )
            }
            return getQuestionItemText
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Whether tracking succeeds or throws, the caller gets back the same string it passed in.
        return getQuestionItemText
    }
}
