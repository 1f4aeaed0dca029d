// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.linecorp.linesdk.api.LineEnvConfig;

/** Reads LINE endpoints from the application's meta-data; null when the manifest names none. */
public class ManifestParser {
    public LineEnvConfig parse(Context context) {
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (meta == null) return null;
        String discovery = meta.getString("linesdk.openIdDiscoveryDocumentUrl");
        String api = meta.getString("linesdk.apiServerBaseUri");
        String web = meta.getString("linesdk.webLoginPageUrl");
        if (discovery == null || api == null || web == null) return null;
        return new LineEnvConfig() {
            @Override public String getOpenIdDiscoveryDocumentUrl() { return discovery; }
            @Override public String getApiServerBaseUri() { return api; }
            @Override public String getWebLoginPageUrl() { return web; }
        };
    }
}
