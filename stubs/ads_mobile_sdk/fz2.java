// Stand-in for an internal class of the next-gen Google Mobile Ads SDK (package renamed ads_mobile_sdk;
// served by no registry). The SDK never loads an ad here; here: the click-protection settings of an ad response (none: all off).
package ads_mobile_sdk;

import java.util.Collections;
import java.util.List;

public class fz2 {
    public final String clickString;
    public final String reportUrl;
    public final boolean nonMaliciousReportingEnabled;
    public final boolean protectionEnabled;
    public final List<String> allowedHeaders;

    public fz2(String clickString, String reportUrl, boolean nonMaliciousReportingEnabled, boolean protectionEnabled, List<String> allowedHeaders) {
        this.clickString = clickString;
        this.reportUrl = reportUrl;
        this.nonMaliciousReportingEnabled = nonMaliciousReportingEnabled;
        this.protectionEnabled = protectionEnabled;
        this.allowedHeaders = allowedHeaders;
    }

    public fz2() { this("", "", false, false, Collections.emptyList()); }
}
