// Stand-in for Google User Messaging Platform (com.google.android.ump, served by no registry): no consent
// is required here, so ads may be requested and no form is shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
