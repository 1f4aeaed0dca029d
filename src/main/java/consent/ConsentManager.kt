/*
 * Requests a consent information update from the User Messaging Platform and starts ad
 * initialization at most once per process, through the activity held by adsInitializer.
 * requestConsent sets the shared companion state, and initializeAds proceeds only once adsPending
 * is true and the atomic initialized flag flips.
 */
package consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.galmebex.news.MainActivity
import app.main.listeners.MainViewController
import java.util.concurrent.atomic.AtomicBoolean

internal class ConsentManager(val activity: MainActivity) {
	var adsInitializer: MainViewController? = null

	fun initializeAds() {
		// adsPending is checked before getAndSet, so initialized is latched only by a call
		// that goes on to initialize ads.
		if (!adsPending || initialized.getAndSet(true)) {
			return
		}
		// With no adsInitializer set, the flag is still latched, so later calls return without
		// initializing ads.
		val initializer = adsInitializer
		if (initializer != null) {
			// Exceptions from initAdsAfterConsent are printed and swallowed, and initialized stays
			// true.
			try {
				initializer.activity.initAdsAfterConsent()
			} catch (e: Exception) {
				try {
					e.printStackTrace()
					e.toString()
				} catch (e2: Exception) {
					e2.printStackTrace()
				}
			}
		}
	}

	fun requestConsent() {
		val build = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
		// Assigned before anything reads it, because ConsentDismissedListener reads the same
		// companion field.
		consentInformation = UserMessagingPlatform.getConsentInformation(activity)
		consentInformation.requestConsentInfoUpdate(activity,
				build, com.google.gson.internal.AppCallback(this, 14),
				com.google.gson.internal.AppListener(19))
		// Checked at once, without waiting for the asynchronous update callbacks, using the
		// consent state already stored.
		if (consentInformation.canRequestAds()) {
			adsPending = true
			initializeAds()
			return
		}
		// Set on both paths so that a later initializeAds call, such as from a dismissed form, can
		// proceed.
		adsPending = true
	}

	companion object {
		@JvmField
		var adsPending: Boolean = false
		@JvmField
		val initialized = AtomicBoolean(false)
		lateinit var consentInformation: ConsentInformation
	}
}
