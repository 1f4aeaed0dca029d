// Stand-in for com.google.android.gms.ads.AdError of the classic Google Mobile Ads API (newer than the
// served play-services-ads-lite 19.0.1, which lacks it): an error's code, message and domain.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getDomain() { return domain; }
}
