/*
 * Click handler whose action number decides both what data holds and what a tap does. Action 0
 * treats data as a ShareQuotaListener and asks for confirmation before producing a share link. The
 * other actions treat data as a feed adapter: they read the tapped row's member-only flag and
 * article id from its JSON list and open the article through that adapter. JSON errors are printed
 * and the tap is dropped.
 */
package com.galmebex.news.vip.content;

import android.app.AlertDialog;
import android.view.View;

import app.feed3.LeadReaderAdapter;
import app.feed3.VipChannelAdapter;
import app.feed3.VipChannelAdapter2;
import com.galmebex.news.content_video.DialogClickListener;

import org.json.JSONException;

public final class VipOptionClickListener implements View.OnClickListener {

    /**
     * data must be the type the action expects: ShareQuotaListener for 0, VipChannelAdapter2 for 1
     * and 4, LeadReaderAdapter for 2, and VipChannelAdapter for 3 and any other value. A mismatch
     * throws ClassCastException, which no branch catches.
     */
    public final Object data;
    public final int action;
    /**
     * Row index into the adapter's JSON array, except for action 0, where ShareQuotaListener
     * passes the number of shares left.
     */
    public final int position;

    public VipOptionClickListener(int position, int action, Object data) {

        this.action  = action;
        this.data    = data;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        switch (this.action) {

            case 0:

                // With no shares left the tap shows nothing.
                if (0 != this.position) {

                    VipContentActivity activity = ((ShareQuotaListener) this.data).activity;

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("產生分享連結");
                    builder.setMessage("將扣除1次分享篇數");
                    // The confirm button passes the activity to DialogClickListener with code 4;
                    // cancel uses ButtonClickListener with code 2.
                    builder.setPositiveButton("確定", new DialogClickListener(activity,  4));
                    builder.setNegativeButton("取消", new ButtonClickListener(2));

                    builder.create().show();
                }

                return;

            case 1:

                try {

                    // Reads info.memberOnly and info.articleId from the row at position. A missing
                    // key, or an index past the array's end, throws JSONException, which is caught
                    // below.
                    int memberOnly = ((VipChannelAdapter2) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("memberOnly");
                    String articleId = String.valueOf(((VipChannelAdapter2) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("articleId"));
                    // The image URL is always passed empty.
                    String newsImgUrl = "";

                    ((VipChannelAdapter2) this.data).feedHelper.openArticle(memberOnly, articleId, this.position, ((VipChannelAdapter2) this.data).items, newsImgUrl);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                return;

            case 2:

                try {

                    // LeadReaderAdapter reads from its articles array and goes through
                    // handleAccessCheck, which takes no image URL.
                    int memberOnly2 = ((LeadReaderAdapter) this.data).articles.getJSONObject(this.position).getJSONObject("info").getInt("memberOnly");
                    String articleId2 = String.valueOf(((LeadReaderAdapter) this.data).articles.getJSONObject(this.position).getJSONObject("info").getInt("articleId"));

                    ((LeadReaderAdapter) this.data).handleAccessCheck(memberOnly2, articleId2, this.position, ((LeadReaderAdapter) this.data).articles);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                return;

            case 3:

                try {

                    int memberOnly3 = ((VipChannelAdapter) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("memberOnly");
                    String articleId3 = String.valueOf(((VipChannelAdapter) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("articleId"));
                    String newsImgUrl3 = "";

                    ((VipChannelAdapter) this.data).tracker.openArticle(memberOnly3, articleId3, this.position, ((VipChannelAdapter) this.data).items, newsImgUrl3);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;

            case 4:

                try {

                    // Same steps as action 1.
                    int memberOnly4 = ((VipChannelAdapter2) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("memberOnly");
                    String articleId4 = String.valueOf(((VipChannelAdapter2) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("articleId"));
                    String newsImgUrl4 = "";

                    ((VipChannelAdapter2) this.data).feedHelper.openArticle(memberOnly4, articleId4, this.position, ((VipChannelAdapter2) this.data).items, newsImgUrl4);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                return;

            default:

                try {

                    // Same steps as action 3; any unlisted action lands here.
                    int memberOnly0 = ((VipChannelAdapter) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("memberOnly");
                    String articleId0 = String.valueOf(((VipChannelAdapter) this.data).items.getJSONObject(this.position).getJSONObject("info").getInt("articleId"));
                    String newsImgUrl0 = "";
                    ((VipChannelAdapter) this.data).tracker.openArticle(memberOnly0, articleId0, this.position, ((VipChannelAdapter) this.data).items, newsImgUrl0);

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                return;
        }
    }
}
