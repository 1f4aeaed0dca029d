package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import app.iab.IabFragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.vip.content.ContentIabActivity;
import com.galmebex.news.vip.content.VipContentActivity;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/**
 * The billing repository of the purchase screen, opened from a VIP article's share panel: with no store on the device
 * its product query waits; purchase updates that the store reports reach the listener the screen's billing client holds.
 */
@RunWith(HostRunner.class)
public class BillingRepositoryTest {

    private final AppServer server = new AppServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theScreensQueryWaitsForTheStoreAndOnlyASuccessfulPurchaseIsPublished() throws Exception {
        // A new process: the billing singletons live as long as the process.
        IabFragment.billingClient = null;
        BillingRepository.Companion.setInstance(null);
        BillingRepository.Companion.setBillingLifecycle(null);
        BillingLifecycleObserver.Companion.setINSTANCE(null);
        server.files(Paths.get("src/test/resources/hosts")).start();
        User user = new User();
        user.start();
        assertTrue(user.waitForRows("channel_list_recyclerView", 4));
        user.row("channel_list_recyclerView", 3); // the VIP row
        VipContentActivity article = (VipContentActivity) user.top();
        assertTrue(user.waitFor(() -> article.contentAdapter != null && article.contentAdapter.getPrimaryFragment() != null
                && article.contentAdapter.getPrimaryFragment().article != null, 30000));
        user.click("icon_share");
        user.click("vip_share_iab"); // 訂閱
        assertEquals(ContentIabActivity.class, user.top().getClass());
        assertTrue(user.waitFor(() -> IabFragment.billingClient != null, 20000));

        // No store: the screen's subscription query waits for the connection, and nothing is owned.
        BillingRepository repository = IabFragment.billingClient.getBillingManager();
        assertEquals("subs", repository.getPendingQuery().getFirst());
        assertSame(IabFragment.billingClient, repository.getPendingQuery().getSecond());
        BillingLifecycleObserver billing = BillingRepository.Companion.getBillingLifecycle();
        assertFalse(billing.isReady());
        assertTrue(billing.getPurchaseFlow().getValue().isEmpty());
        assertNull(billing.getSubsPurchases().getValue());

        // The store reports a cancelled purchase (code 1): it is not published.
        List<Purchase> paid = Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":"
                + "\"com.galmebex.news\",\"productId\":\"vip_month\",\"purchaseTime\":1,\"purchaseState\":1,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":false}", "signature"));
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), paid);
        Thread.sleep(300);
        assertTrue(billing.getPurchaseFlow().getValue().isEmpty());

        // A successful one is published; the store gave no product details, so there is no type to file it under.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), paid);
        assertTrue(user.waitFor(() -> !billing.getPurchaseFlow().getValue().isEmpty(), 5000));
        assertEquals(paid, billing.getPurchaseFlow().getValue());
        assertNull(billing.getSubsPurchases().getValue());
    }
}
