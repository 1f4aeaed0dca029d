/*
 * Reacts to the consent form closing: when there is no error and the consent information allows ad
 * requests, it asks the ConsentManager to initialize ads.
 */
package consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

internal class ConsentDismissedListener(private val consentManager: ConsentManager) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            String.format("%s: %s", *arrayOf<Any?>(formError.errorCode, formError.message))
        } else if (ConsentManager.consentInformation.canRequestAds()) {
            consentManager.initializeAds()
        }
    }
}
