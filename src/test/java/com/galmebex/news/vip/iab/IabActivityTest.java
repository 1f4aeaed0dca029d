package com.galmebex.news.vip.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.iab.IabFragment;

import com.galmebex.news.start.HostRunner;
import com.galmebex.news.start.User;
import com.galmebex.news.vip.content.ContentIabActivity;
import com.galmebex.news.vip.content.VipContentActivity;
import com.galmebex.tools.snslogin.view.MemberListActivity;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.AppServer;

/**
 * The purchase screen, opened from a VIP article's share panel by a reader who has not subscribed: the products of the
 * app's product API, and a purchase that the billing stand-in leaves unpaid.
 */
@RunWith(HostRunner.class)
public class IabActivityTest {

    private final AppServer server = new AppServer();

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theShareWallsSubscribeOpensTheProductsAndAReaderWithoutAccountIsSentToLogIn() throws Exception {
        IabFragment.billingClient = null; // a new process: the purchase screen keeps its billing client for the process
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
        IabFragment[] shown = new IabFragment[1];
        assertTrue("requests: " + server.requests(), user.waitFor(() -> {
            for (Fragment fragment : ((ContentIabActivity) user.top()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IabFragment && ((IabFragment) fragment).dataBinding.recyclerView.getAdapter() != null
                        && ((IabFragment) fragment).dataBinding.recyclerView.getChildCount() > 0) { // the products laid out
                    shown[0] = (IabFragment) fragment;
                    return true;
                }
            }
            return false;
        }, 20000));
        assertTrue(server.requests().contains("POST misc.feeds.example/AppFeedMaker/vipProductsV2/Android/Android"));
        RecyclerView list = shown[0].dataBinding.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("數位版月訂", shown[0].subscriptionProducts.get(0).getProduct_name());
        assertEquals("vip_year", shown[0].subscriptionProducts.get(1).getStore_id());
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0); // the products show on the screen

        user.click("btn_subscription"); // the first product's 訂閱
        assertEquals(MemberListActivity.class, user.top().getClass());
    }
}
