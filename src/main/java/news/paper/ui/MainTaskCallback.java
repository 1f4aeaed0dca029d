package news.paper.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;

import app.feed.BotAnimationLoader;
import app.feed.JsonFetchTask;
import app.iab.PurchaseCallback;
import app.news.util.NewsGlobals;

import com.android.billingclient.api.Purchase;
import com.galmebex.news.MainActivity;
import com.galmebex.news.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * Results that MainActivity waits for; kind picks the job and what target holds.
 * 18: the chat bot's on/off status (target the default preferences); "Y" starts the bot animation.
 * 19: the install referrer of the first start (target the FirstLaunchHelper).
 * 20: the remote settings fetch (target the FirebaseRemoteConfig).
 * 21: a subscription bought from the home (target the SubscriptionManager).
 */
public final class MainTaskCallback implements JsonFetchTask.Listener, OnCompleteListener<Boolean>, PurchaseCallback {
    public final MainActivity activity;
    public final int kind;
    public final Object target;
    public final boolean flag;

    public MainTaskCallback(MainActivity activity, int kind, Object target, boolean flag) {
        this.activity = activity;
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    /** 18: the bot status document, {"status":"Y"} or a bare "Y"/"N"; the bot shows for "Y". */
    @Override
    public void onResult(String result) {
        if (kind != 18 || result == null) {
            return;
        }
        String status = result.trim();
        if (status.startsWith("{")) {
            try {
                status = new JSONObject(status).optString("status", "N");
            } catch (Exception e) {
                status = "N";
            }
        }
        NewsGlobals.botStatusState = 1;
        if (!status.equals("Y")) {
            NewsGlobals.botStatus = "N";
            activity.botFab.setVisibility(View.GONE);
            return;
        }
        // The bot is on: its loader reads the document again for the animation and shows the bot
        // when the user's IS_OPEN_BOT switch allows it.
        NotificationState state = new NotificationState(18);
        state.activity = activity;
        state.preferences = target;
        BotAnimationLoader loader = new BotAnimationLoader();
        loader.holder = state;
        loader.checkUrl = MainActivity.BOT_STATUS_URL;
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** 19: a referrer carrying a link ("...link=https%3A%2F%2F..." or the link itself) opens it. */
    public void onReferrer(String referrer) {
        if (referrer == null || referrer.isEmpty()) {
            return;
        }
        String link = referrer.startsWith("http") ? referrer : Uri.parse("app://referrer?" + referrer).getQueryParameter("link");
        if (link != null && link.startsWith("http")) {
            NewsGlobals.lastSourceName = link;
            activity.runOnUiThread(() -> activity.handleLink(0, "", false));
        }
    }

    /** 20: the fetched remote settings are kept, for the next start too. */
    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (kind != 20 || !task.isSuccessful()) {
            return;
        }
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) target;
        NewsGlobals.lastArticleUrl = config.getString("VIP_SHARE_LIST_TOP_WORDING");
        NewsGlobals.lastImageUrl = config.getString("VIP_SHARE_RULE");
        NewsGlobals.lastPageUrl = config.getString("LOGIN_PAY_WALL_V2");
        activity.getSharedPreferences(activity.getString(R.string.sp_remote_config), 0).edit()
                .putString("VIP_SHARE_LIST_TOP_WORDING", NewsGlobals.lastArticleUrl)
                .putString("VIP_SHARE_RULE", NewsGlobals.lastImageUrl)
                .putString("LOGIN_PAY_WALL_V2", NewsGlobals.lastPageUrl)
                .apply();
    }

    /** 21: after a purchase the member's rights are read again. */
    @Override
    public void onPurchase(Purchase purchase) {
        if (kind == 21) {
            activity.checkLoginState();
            activity.findViewById(R.id.layout_container_iab).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(String str, List list) {
    }
}
