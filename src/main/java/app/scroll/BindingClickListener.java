package app.scroll;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.feed2.LeadReaderFragment;
import app.feed3.VipChannelAdapter;
import app.instruction.InviteRateDialog;
import app.news.list.ActionTimer;
import com.galmebex.news.R;
import com.galmebex.news.MainActivity;
import com.galmebex.news.search.SearchActivity;
import com.galmebex.news.vip.content.VipBrowserLoginActivity;
import com.galmebex.news.vip.content.VipScrollListener;

/**
 * One click listener for several screens; kind picks the branch and the class target is cast to.
 * 3 closes the VIP login page (VipBrowserLoginActivity), 4 closes the bottom ad of a VIP article
 * (VipScrollListener), 0 closes the search page, 2 and 10 reload a channel list after the offline
 * hint, 8 opens the store's subscription management (purchase screen), 9 opens the lead reader's
 * author page, 11 plays the first article of a VIP mixed card, 13 rates the app in the store, 6 is the
 * offline page's retry (spins the button, closes the page if the network is back, and starts the
 * kind-6 ActionTimer that reloads the home menu).
 */
public final class BindingClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public BindingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((SearchActivity) target).finish();
                break;
            case 2:
                ((app.news.list.ChannelListFragment) target).loadData();
                break;
            case 6:
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.no_internet_reset_btn_anima));
                new ActionTimer(this, view).start();
                ((lc.OfflineFragment) target).retry();
                break;
            case 8:
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")));
                break;
            case 9: {
                LeadReaderFragment fragment = (LeadReaderFragment) target;
                try {
                    org.json.JSONObject author = fragment.channelList.getJSONObject(fragment.position).getJSONObject("author");
                    ((MainActivity) fragment.getActivity()).openAuthor(author.getInt("author_id"), author.getString("author_name"));
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10:
                ((app.feed2.ChannelListFragment) target).loadChannels();
                break;
            case 11: {
                VipChannelAdapter adapter = (VipChannelAdapter) target;
                try {
                    org.json.JSONObject info = adapter.items.getJSONObject(0).getJSONObject("info");
                    adapter.tracker.openArticleWithTts(info.getInt("memberOnly"), String.valueOf(info.getInt("articleId")), 0, adapter.items, "");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 13: {
                InviteRateDialog dialog = (InviteRateDialog) target;
                if (dialog.prefs != null) {
                    dialog.prefs.edit().putInt(dialog.versionKey, 210).apply();
                }
                dialog.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + view.getContext().getPackageName())));
                dialog.dismiss();
                break;
            }
            case 3:
                ((VipBrowserLoginActivity) target).finish();
                break;
            case 4: {
                VipScrollListener listener = (VipScrollListener) target;
                listener.host.closeAdButton.setVisibility(View.GONE);
                listener.host.bottomAdView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
