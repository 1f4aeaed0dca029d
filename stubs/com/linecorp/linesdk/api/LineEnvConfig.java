// Stand-in for the LINE SDK (com.linecorp.linesdk, served by no registry): sign-in reports that no account signed in.
package com.linecorp.linesdk.api;

/** The LINE endpoints a login uses. */
public interface LineEnvConfig {
    String getOpenIdDiscoveryDocumentUrl();
    String getApiServerBaseUri();
    String getWebLoginPageUrl();
}
