// Stand-in for the next-gen Google Mobile Ads SDK (not served by any registry): loads no ads.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;
import java.util.List;

public class AdRequest extends BaseRequest {
    public final Bundle customTargeting;

    protected AdRequest(String adUnitId, Bundle customTargeting) {
        super(adUnitId);
        this.customTargeting = customTargeting;
    }

    public static class Builder {
        protected final String adUnitId;
        protected final Bundle customTargeting = new Bundle();

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public Builder putCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder putCustomTargeting(String key, List<String> values) {
            customTargeting.putString(key, String.join(",", values));
            return this;
        }

        public AdRequest build() { return new AdRequest(adUnitId, customTargeting); }
    }
}
