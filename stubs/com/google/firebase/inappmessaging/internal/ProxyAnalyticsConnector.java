// Stand-in for Firebase In-App Messaging (served by no registry at a version that fits): campaigns are
// kept and matched, but no message is ever displayed.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inject.Provider;

public class ProxyAnalyticsConnector {
    /** The analytics connector once its provider has become available. */
    public Object delegate;

    public static void a(ProxyAnalyticsConnector proxy, Provider<?> provider) {
        proxy.delegate = provider.get();
    }
}
