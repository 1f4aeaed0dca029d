/*
 * Callback for a purchase, for completion, and for a string-plus-list result.
 */
package app.iab;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseCallback {
    void onPurchase(Purchase purchase);

    void onDone();

    void onResult(String str, List list);
}
