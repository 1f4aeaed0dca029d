/*
 * LiveData observer that walks a list of purchases, skipping null lists and null entries. Any
 * exception raised while reading them is printed rather than rethrown.
 */
package billing;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Both kind values run the same loop, reading the token, order id and acknowledgement of every
 * non-null purchase.
 */
public final class PurchaseObserver implements Observer {

    /**
     * Selects a branch in onChanged: zero takes the first branch, and any other value takes the
     * second.
     */
    public final int kind;

    public PurchaseObserver(int kind) {
        this.kind = kind;
    }

    @Override public final void onChanged(Object value) {

        if (kind == 0) {
            // The cast sits outside the try, so a value that is not a List throws
            // ClassCastException to the caller. An exception inside the loop stops the reading of
            // the remaining purchases.
            List<Purchase> purchases = (List) value;
            if (purchases != null) {
                try {
                    for(Purchase purchase : purchases) {
                        if(purchase != null) purchase.getPurchaseToken();
                        if(purchase != null) purchase.getOrderId();
                        if(purchase != null) purchase.isAcknowledged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        else{

            List<Purchase> purchases = (List) value;
            if (purchases != null) {
                try {
                    for(Purchase purchase : purchases) {
                        if(purchase != null) purchase.getPurchaseToken();
                        if(purchase != null) purchase.getOrderId();
                        if(purchase != null) purchase.isAcknowledged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
