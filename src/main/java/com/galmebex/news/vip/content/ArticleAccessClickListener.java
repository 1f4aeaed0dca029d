/*
 * Responds to a tap on the primary article's access control in VipContentActivity. It reads the
 * article from the adapter's primary fragment and checks the user's access level. For a matching
 * status it shows a toast and stops; otherwise it opens the article and starts its audio playback.
 * autoExpandMedia is raised first and lowered only when playback cannot start.
 */
package com.galmebex.news.vip.content;

import android.view.View;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;

import app.news.util.NewsGlobals;

public final class ArticleAccessClickListener implements View.OnClickListener {

    public final VipContentActivity activity;

    public ArticleAccessClickListener(VipContentActivity VipContentActivity) {
        this.activity = VipContentActivity;
    }

    @Override
    public final void onClick(View view) {
        VipContentActivity vipContentActivity = this.activity;

        ArticleResult item;
        try {
            // Without an adapter or a primary fragment the tap does nothing.
            if (vipContentActivity.contentAdapter != null && vipContentActivity.contentAdapter.getPrimaryFragment() != null) {
                item = vipContentActivity.contentAdapter.getPrimaryFragment().article;
                vipContentActivity.contentAdapter.getPrimaryFragment().getClass();
                // Set before the access checks, so an early return after a toast leaves it true.
                vipContentActivity.autoExpandMedia = true;
                if (item != null && item.getInfo() != null) {
                    String memberType = "article";
                    // Newspaper content is checked under the "paper" type, everything else under
                    // "article".
                    if (vipContentActivity.isNewsPaper) {
                        memberType = "paper";
                    }
                    int status;
                    // The three checks run in the order ALLOWED, MEMBER_LOGIN, SUBSCRIBE; each
                    // recomputes the status and returns after its toast, and all are skipped when
                    // NewsGlobals.isMemberRequired is set.
                    if (!NewsGlobals.isMemberRequired) {
                        status = NewsGlobals.checkAccessLevel(vipContentActivity.memberOnly, vipContentActivity, memberType, item.getInfo().getMemberFreeTime(), item.getInfo().getFreeTime());
                        if (status == NewsGlobals.STATUS_ALLOWED) {
                            vipContentActivity.showToast(vipContentActivity.getString(R.string.alert_text1));
                            return;
                        }
                    }
                    if (!NewsGlobals.isMemberRequired) {
                        status = NewsGlobals.checkAccessLevel(vipContentActivity.memberOnly, vipContentActivity, memberType, item.getInfo().getMemberFreeTime(), item.getInfo().getFreeTime());
                        if (status == NewsGlobals.STATUS_MEMBER_LOGIN) {
                            vipContentActivity.showToast(vipContentActivity.getString(R.string.alert_text2));
                            return;
                        }
                    }
                    if (!NewsGlobals.isMemberRequired) {
                        status = NewsGlobals.checkAccessLevel(vipContentActivity.memberOnly, vipContentActivity, memberType, item.getInfo().getMemberFreeTime(), item.getInfo().getFreeTime());
                        if (status == NewsGlobals.STATUS_SUBSCRIBE) {
                            vipContentActivity.showToast(vipContentActivity.getString(R.string.alert_text3));
                            return;
                        }
                    }
                    // Reached only when none of the three checks returned.
                    VipContentActivity.openArticle(vipContentActivity, item);
                    // Playback is tried by channel code and article id first, then from a one-item
                    // TTS list built from the category name and article; if both return false,
                    // autoExpandMedia is cleared.
                    if (!((UdnNewsApplication) vipContentActivity.getApplication()).playById(vipContentActivity.channelCode, String.valueOf(item.getInfo().getArticleId()))) {
                        if (!((UdnNewsApplication) vipContentActivity.getApplication()).playFromList(String.valueOf(item.getInfo().getArticleId()), NewsGlobals.toSingleTtsItem(item.getInfo().getCategoryName(), item))) {
                            vipContentActivity.autoExpandMedia = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
