// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {
    private final ErrorCode code;
    private final String message;
    private final ResponseInfo responseInfo;

    public LoadAdError(ErrorCode code, String message, ResponseInfo responseInfo) {
        this.code = code;
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public ErrorCode getCode() { return code; }
    public String getMessage() { return message; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    public enum ErrorCode {
        INTERNAL_ERROR(0), INVALID_REQUEST(1), NETWORK_ERROR(2), NO_FILL(3), INVALID_AD_RESPONSE(4), NOT_FOUND(5);
        private final int value;
        ErrorCode(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
