// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.TriggeredInAppMessage;

public class FirebaseInAppMessaging {
    /** The last message that was triggered; there is no display to show it on. */
    public TriggeredInAppMessage lastTriggered;

    /** A triggered message reaches the (absent) display: it is only recorded. */
    public static void a(FirebaseInAppMessaging fiam, TriggeredInAppMessage message) {
        fiam.lastTriggered = message;
    }
}
