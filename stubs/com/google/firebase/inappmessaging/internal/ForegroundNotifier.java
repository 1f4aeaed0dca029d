// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging.internal;

public class ForegroundNotifier {
    /** How often the app came to the foreground. */
    public int foregroundCount;

    /** The app came to the foreground. */
    public static void a(ForegroundNotifier notifier) {
        notifier.foregroundCount++;
    }
}
