// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

public final class InAppMessageStreamManager {
    private InAppMessageStreamManager() {}

    /** Whether the campaign is triggered by the given analytics event. */
    public static boolean j(String event, CampaignProto.ThickContent content) {
        return content != null && event != null && content.triggeringEvents.contains(event);
    }
}
