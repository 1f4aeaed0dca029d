// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging.model;

public final class TriggeredInAppMessage {
    public final String campaignId;
    public final String triggeringEvent;

    public TriggeredInAppMessage(String campaignId, String triggeringEvent) {
        this.campaignId = campaignId;
        this.triggeringEvent = triggeringEvent;
    }
}
