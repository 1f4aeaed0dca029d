// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;
import java.util.HashSet;
import java.util.Set;

public class AnalyticsEventsManager {
    /** The analytics events that trigger some fetched campaign. */
    public final Set<String> contextualTriggers = new HashSet<>();

    public void updateContextualTriggers(FetchEligibleCampaignsResponse response) {
        contextualTriggers.clear();
        if (response == null) return;
        for (CampaignProto.ThickContent content : response.messages) {
            contextualTriggers.addAll(content.triggeringEvents);
        }
    }
}
