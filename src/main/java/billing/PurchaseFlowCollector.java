/*
 * Shared flow collector that, for each emitted purchase list, reads every purchase's
 * acknowledgement flag and returns Unit without suspending. A null list or a null entry throws
 * NullPointerException.
 */
package billing;

import com.android.billingclient.api.Purchase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class PurchaseFlowCollector implements FlowCollector<List<Purchase>> {
    public static final PurchaseFlowCollector INSTANCE = new PurchaseFlowCollector();

    @Override
    public final Object emit(List<Purchase> obj, Continuation<? super Unit> continuation) {
        for (Purchase purchase : obj) {
            purchase.isAcknowledged();
        }

        return Unit.INSTANCE;
    }
}
