package billing;

import com.android.billingclient.api.Purchase;

import app.lazy.Unit;

import app.context.ResultContinuation;

import app.flow.ValueCollector;

import java.util.List;

public final class PurchaseFlowCollector implements ValueCollector {
    public static final PurchaseFlowCollector INSTANCE = new PurchaseFlowCollector();

    @Override
    public final Object emit(Object obj, ResultContinuation continuation) {
        // Expects a non-null list of non-null purchases; anything else throws instead of being
        // skipped.
        for (Purchase purchase : (List<Purchase>) obj) {
            purchase.c();
        }

        return Unit.INSTANCE;
    }
}
