package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.iab.PurchaseCallback;
import app.iab.SubscriptionManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The billing repository of a purchase screen; with no store on the device, purchases stay unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingRepositoryTest {

    private final List<Object> told = new ArrayList<>();
    private FragmentActivity screen;
    private SubscriptionManager manager;

    @Before
    public void openAPurchaseScreen() {
        BillingRepository.Companion.setInstance(null);
        BillingRepository.Companion.setBillingLifecycle(null);
        BillingLifecycleObserver.Companion.setINSTANCE(null);
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        manager = new SubscriptionManager(screen, screen, Collections.singletonList("vip_month"), null);
        manager.setPurchaseCallback(new PurchaseCallback() {
            @Override public void onPurchase(Purchase purchase) { told.add(purchase); }
            @Override public void onDone() { told.add("done"); }
            @Override public void onResult(String message, List list) { told.add(list); }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoStoreTheScreensQueryWaitsAndNothingIsOwned() {
        BillingRepository repository = manager.getBillingManager();
        assertEquals("subs", repository.getPendingQuery().getFirst());
        assertSame(manager, repository.getPendingQuery().getSecond());
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        assertFalse(billing.isReady());
        assertTrue(billing.getPurchaseFlow().getValue().isEmpty());
        assertNull(billing.getSubsPurchases().getValue());
        assertNull(billing.getInappPurchases().getValue());
        assertTrue(told.isEmpty());
    }

    @Test
    public void purchaseUpdatesReachTheScreenButOnlyASuccessfulOneIsPublished() throws Exception {
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        List<Purchase> paid = paid(false);
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), paid); // cancelled
        assertEquals(Collections.singletonList(paid), told);
        Thread.sleep(300);
        assertTrue(billing.getPurchaseFlow().getValue().isEmpty());

        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), paid);
        for (long end = System.currentTimeMillis() + 5000; billing.getPurchaseFlow().getValue().isEmpty()
                && System.currentTimeMillis() < end; Thread.sleep(20)) { }
        assertEquals(paid, billing.getPurchaseFlow().getValue());
        assertNull(billing.getSubsPurchases().getValue()); // the store gave no details: no type to file it under
    }

    @Test
    public void ownedPurchasesAreFiledUnderTheirType() throws Exception {
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        List<Purchase> inapp = paid(true);
        billing.h("inapp", inapp);
        assertEquals(inapp, billing.getInappPurchases().getValue());
        assertNull(billing.getSubsPurchases().getValue());
        List<Purchase> subs = paid(true);
        billing.h("subs", subs); // acknowledged: recorded before, no new record is sent
        assertEquals(subs, billing.getSubsPurchases().getValue());
        assertEquals(inapp, billing.getInappPurchases().getValue());
    }

    /** Paid only in this test: a purchase the store would have reported. */
    private static List<Purchase> paid(boolean acknowledged) throws Exception {
        return Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.galmebex.news\","
                + "\"productId\":\"vip_month\",\"purchaseTime\":1,\"purchaseState\":1,\"purchaseToken\":\"token\","
                + "\"acknowledged\":" + acknowledged + "}", "signature"));
    }
}
