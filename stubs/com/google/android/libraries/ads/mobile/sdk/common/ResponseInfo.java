// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.common;

/** What is known about the response an ad came from. */
public final class ResponseInfo {
    public final String mediationAdapterClassName;
    public final String responseId;
    public final Object responseExtras;
    public final Object loadedAdSourceResponseInfo;
    public final Object adSourceResponses;

    public ResponseInfo(String mediationAdapterClassName, String responseId, Object responseExtras,
                        Object loadedAdSourceResponseInfo, Object adSourceResponses) {
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.responseId = responseId;
        this.responseExtras = responseExtras;
        this.loadedAdSourceResponseInfo = loadedAdSourceResponseInfo;
        this.adSourceResponses = adSourceResponses;
    }
}
