package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * Stand-in for a renamed internal of the Play Billing library: a product's details (used by
 * app.dispatch3.GenericWorker's billing-flow kinds, which the program does not construct).
 */
public class n_2 {
    /** The product's JSON as the store returned it. */
    public final JSONObject b_3;

    public n_2(JSONObject json) {
        this.b_3 = json;
    }

    /** The one-time purchase offer, or null when the JSON holds none. */
    public Offer a() {
        JSONObject offer = b_3.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new Offer(offer.optString("offerIdToken", null));
    }

    /** A purchase offer: a, its offer token. */
    public static class Offer {
        public final String a;

        public Offer(String offerToken) {
            this.a = offerToken;
        }
    }
}
