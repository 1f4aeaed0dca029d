package com.galmebex.news.vip.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.iab.IabFragment;
import app.iab.ProductHolder;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.vip.content.ContentIabActivity;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppServer;

/** The purchase screen: the products of the app's product API, and a purchase that the billing stand-in leaves unpaid. */
@RunWith(HostRunner.class)
public class IabActivityTest {

    private AppServer server;

    private static String product(String storeId, String name) {
        return "{\"gift\":[{\"gift_name\":\"E-paper\"}],\"product_colleagueprice\":0,\"product_discountprice\":99,"
                + "\"product_name\":\"" + name + "\",\"product_offlinetime\":\"2999-01-01\",\"product_onlinetime\":\"2000-01-01\","
                + "\"product_orderunit\":\"month\",\"product_originalprice\":120,\"store_id\":\"" + storeId + "\"}";
    }

    @Before
    public void serveTheProductApi() throws Exception {
        IabFragment.billingClient = null;
        IabFragment.memberAccount = null;
        Path root = Files.createTempDirectory("hosts");
        Path api = Files.createDirectories(root.resolve("misc.feeds.example/AppFeedMaker/vipProductsV2/Android"));
        Files.write(api.resolve("Android"), ("{\"products\":[" + product("vip_month", "Monthly") + "," + product("vip_year", "Yearly")
                + "],\"salesInfo\":{\"banner\":null,\"info\":\"Subscribe\"}}").getBytes(StandardCharsets.UTF_8));
        server = new AppServer().files(root);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Starts the screen and waits for the product list. */
    private RecyclerView openProducts(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IabFragment && ((IabFragment) fragment).dataBinding.recyclerView.getAdapter() != null) {
                    return ((IabFragment) fragment).dataBinding.recyclerView;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no products listed; requests: " + server.requests());
    }

    @Test
    public void theProductsOfTheProductApiAreListed() throws Exception {
        RecyclerView list = openProducts(Robolectric.buildActivity(IabActivity.class).setup().get());
        assertTrue(server.requests().contains("POST misc.feeds.example/AppFeedMaker/vipProductsV2/Android/Android"));
        assertEquals(2, list.getAdapter().getItemCount());
        IabFragment fragment = (IabFragment) ((FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments().get(0);
        assertEquals("Monthly", fragment.subscriptionProducts.get(0).getProduct_name());
        assertEquals("vip_year", fragment.subscriptionProducts.get(1).getStore_id());
    }

    @Test
    public void aReaderWithoutAccountWhoTapsSubscribeIsSentToLogIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentIabActivity.class).putExtra("from", "content");
        ContentIabActivity activity = Robolectric.buildActivity(ContentIabActivity.class, intent).setup().get();
        RecyclerView list = openProducts(activity);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((ProductHolder) list.findViewHolderForAdapterPosition(0)).binding.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MemberListActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(123, login.requestCode);
    }
}
