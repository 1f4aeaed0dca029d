// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

public class TestDeviceHelper {
    /** How many campaign fetches this install has seen. */
    public int fetchCount;

    public void processCampaignFetch(FetchEligibleCampaignsResponse response) {
        if (response != null) fetchCount++;
    }
}
