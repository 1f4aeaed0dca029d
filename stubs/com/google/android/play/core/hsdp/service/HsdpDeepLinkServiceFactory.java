// Stand-in for Play Core's hsdp deep-link service factory (com.google.android.play.core.hsdp, served by
// no registry). There is no Play backend here: the service it creates only holds the app context.
package com.google.android.play.core.hsdp.service;

import android.content.Context;

public final class HsdpDeepLinkServiceFactory {
    private HsdpDeepLinkServiceFactory() {}

    public static Service create(Context context) { return new Service(context.getApplicationContext()); }

    public static final class Service {
        public final Context context;

        Service(Context context) { this.context = context; }
    }
}
