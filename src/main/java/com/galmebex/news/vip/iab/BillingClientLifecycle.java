/*
 * Receives lifecycle events and billing callbacks, turning purchase updates into tracking events
 * and SKU detail results into a map keyed by product ID. The purchase callback reports one event
 * per purchase, carrying its transaction ID and response code. It then continues only when the
 * code is 0. The SKU details handler logs a null result or an unlisted response code, and on code
 * 0 indexes the returned items by the "productId" field of their JSON.
 */
package com.galmebex.news.vip.iab;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.n_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import tracking.EventTracker;

public class BillingClientLifecycle implements LifecycleObserver, k_2, com.android.billingclient.api.c_2, n_2 {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        throw new IllegalArgumentException("Please provide a valid Context.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        throw null;
    }

    @Override
    public final void e(com.android.billingclient.api.e_2 billingResult, List<Purchase> purchases) {
        // A null result is logged and ends the call before any purchase is reported.
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "IAB v3 onPurchasesUpdated: null BillingResult");
            return;
        }
        // The code is read once and serves both the per-purchase report and the early return
        // below.
        int responseCode = billingResult.a;
        if (purchases != null)
            for (int i = 0; i < purchases.size();i++) {
                Purchase purchase = purchases.get(i);
                // Each report runs in its own try, so a failure while reporting one purchase is
                // swallowed and the remaining purchases are still reported.
                try {
                    // report the result of each purchase
                    ArrayList<String> keys = new ArrayList<>();
                    ArrayList<Object> values = new ArrayList<>();
                    keys.add("transaction_id");
                    values.add(purchase.a());

                    keys.add("response");
                    // Success (0) is sent as 200, and any other code is sent unchanged: code 1
                    // gives response=1, and code 0 gives response=200.
                    if (responseCode == 0) {
                        values.add(200);

                    } else {
                        values.add(responseCode);
                    }

                    // Keys and values are parallel lists, so the entry at each index of keys pairs
                    // with the entry at the same index of values.
                    EventTracker.send(null, keys, values);
                } catch (Exception ignored) {}

            }
        // Failed results stop here once every purchase has been reported.
        if (responseCode != 0) {
            return;
        }
        if (purchases != null) {
            purchases.toString();
            purchases.size();
            throw null;
        }
        throw null;
    }

    @Override
    public final void c(com.android.billingclient.api.e_2 billingResult) {
        if (billingResult.a == 0) {
            new ArrayList<>(null);
            throw null;
        }
    }

    @Override
    public final void d() {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public final void a(com.android.billingclient.api.e_2 billingResult, ArrayList skuDetailsList) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "IAB v3 onSkuDetailsResponse: null BillingResult");
        } else {
            int responseCode = billingResult.a;
            String debugMessage = billingResult.b;
            // Codes -1 and 1 through 6 end quietly with no log, and any code not listed, such as 7
            // or -2, is logged together with its debug message.
            switch(responseCode) {
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                case 0:
                    Objects.toString(skuDetailsList);
                    if (skuDetailsList == null) {
                        Collections.emptyMap();
                        throw null;
                    } else {
                        skuDetailsList.toString();
                        HashMap<String, SkuDetails> newSkusDetailList = new HashMap<>();

                        // Each item is cast to SkuDetails and keyed by its "productId", and a
                        // later item with the same product ID replaces the earlier one in the map.
                        for (Object skuDetailsImpl : skuDetailsList) {
                            newSkusDetailList.put(((SkuDetails)skuDetailsImpl).b.optString("productId"), (SkuDetails)skuDetailsImpl);
                            JSONObject jsonObject = ((SkuDetails)skuDetailsImpl).b;
                            jsonObject.optString("productId");
                            jsonObject.optString("price");

                        }

                        throw null;
                    }
                default:
                    Log.wtf("BillingLifecycle", "IAB v3 onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    break;
            }

        }
    }
}
