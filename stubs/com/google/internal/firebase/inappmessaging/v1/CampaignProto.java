// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.internal.firebase.inappmessaging.v1;

import java.util.List;

public final class CampaignProto {
    private CampaignProto() {}

    /** A campaign with the analytics events that trigger it. */
    public static final class ThickContent {
        public final String campaignId;
        public final List<String> triggeringEvents;

        public ThickContent(String campaignId, List<String> triggeringEvents) {
            this.campaignId = campaignId;
            this.triggeringEvents = triggeringEvents;
        }
    }
}
