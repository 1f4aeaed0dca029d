/*
 * Handles taps on rows of a channel feed list, choosing one of four behaviours from an int mode
 * fixed at construction. Every branch reads the row's JSON from the adapter's articles array at
 * the holder's current adapter position, and uses the adapter's context, cast to MainActivity
 * where an activity is needed. Mode 0 opens one article from a nested "item" array, at the
 * adapter's scrollPosition. Mode 1 toggles saving the row's article, behind a login check. Mode 2
 * starts media playback through the application object, and any other mode opens the row's article
 * in a screen picked from its category and JSON fields.
 */
package app.news.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import viewholder.MixedFeedHolder;
import app.news.util.NewsGlobals;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;

import org.json.JSONException;

/**
 * One instance is bound to one holder, so each click re-reads the holder's position rather than a
 * position captured when the listener was built.
 */
public final class ArticleClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and any other value runs the
     * default article-opening path.
     */
    public final int mode;
    public final ChannelListAdapter adapter;
    public final MixedFeedHolder holder;

    /**
     * Use this constructor to pick a mode; pass anything other than 0, 1 or 2 to get the default
     * behaviour.
     */
    public ArticleClickListener2(ChannelListAdapter adapter, MixedFeedHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    // Always opens the clicked article (default mode); the position argument is not used.
    public ArticleClickListener2(ChannelListAdapter adapter, int position, MixedFeedHolder holder) {
        // Mode 3 has no case label, so it falls to the default branch.
        this.mode = 3;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The default label comes first but is still chosen only when no case matches; each branch
        // ends in break or return, so nothing falls through into the next case.
        switch (mode) {
            default:
                MixedFeedHolder mixed_holder = this.holder;
            ChannelListAdapter mixed_adapter = this.adapter;
            // The position is read once for this click; a holder that is being removed reports -1,
            // and getJSONObject(-1) then throws a JSONException, which the catch blocks below
            // print.
            final int mixedPos = mixed_holder.getAdapterPosition();
            try {
                // Video channels hand the whole row object to the adapter and stop; a failure here
                // is only printed, and the click then goes on to the topic check.
                if (mixed_adapter.category.equals("video")) {
                    mixed_adapter.openVideo(mixed_adapter.articles.getJSONObject(mixedPos));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The checks below run in a fixed order (topic, docType 2, videoPlus, live channel,
            // VIP story, "open=" link, plain article), and the first match wins, so reordering
            // them changes which screen a row opens.
            try {
                if (mixed_adapter.category.equals("topic")) {
                    String topicUrl = mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getString("url");
                    // The tracked URL, not the raw one, is the one used for the host check, the
                    // cookies and the launch.
                    topicUrl = NewsGlobals.buildTrackedUrl(mixed_adapter.context, topicUrl);
                    // Only the topic host gets the member cookies and the in-app browser; any
                    // other host goes to whatever app handles ACTION_VIEW for that URL.
                    if ("topic.news.example".equalsIgnoreCase(Uri.parse(topicUrl).getHost())) {
                        NewsGlobals.setWebCookies(topicUrl, NewsGlobals.memberCookies);
                        InAppBrowserActivity.start(mixed_adapter.context, topicUrl);
                    } else {
                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(topicUrl));
                        mixed_adapter.context.startActivity(it);
                    }
                    break;
                }
                // Rows with docType 2 open their URL in the in-app browser, except in the
                // "collection" category or when displayStyle is 99; a row without an "info" object
                // skips this branch.
                if (mixed_adapter.category != null && !mixed_adapter.category.equals("collection") && mixed_adapter.displayStyle != 99 && mixed_adapter.articles.getJSONObject(mixedPos).has("info") && mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getInt("docType") == 2) {
                    String youtubeUrl = mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getString("url");
                    ChannelListAdapter.openInAppBrowser(mixed_adapter, mixed_adapter.context, youtubeUrl);
                    break;
                }
                // The headline is recoloured before the videoPlus check, so a videoPlus row gets
                // the read colour even though its click then returns without opening anything.
                ChannelListAdapter.applyReadTextColor(mixed_adapter, mixed_holder.headlineText, mixed_adapter.articles.getJSONObject(mixedPos));
                if (mixed_adapter.articles.getJSONObject(mixedPos).has("udnMobileType")
                        && mixed_adapter.articles.getJSONObject(mixedPos).getString("udnMobileType").equals("videoPlus")) {
                    return;
                } else if (mixed_adapter.category.equals(NewsGlobals.liveChannelId)) {

                    // The live screen gets the activity's whole news JSON as a string plus this
                    // row's id, so it can place the chosen video within that list.
                    Intent it = new Intent(mixed_adapter.context, ChannelLiveActivity.class);
                    it.putExtra("video_list", ((MainActivity)mixed_adapter.context).getNewsJson().toString());
                    it.putExtra("video_id", mixed_adapter.articles.getJSONObject(mixedPos).getString("id"));
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing live screen in the task instead
                    // of stacking a second one.
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mixed_adapter.context.startActivity(it);

                } else {
                    ((MainActivity) mixed_adapter.context).mediaActive = Boolean.FALSE;
                    // A subHeadline that points at a VIP story opens the VIP content screen
                    // instead of the normal article screen.
                    if (mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("entity").getString("subHeadline").contains("vip.news.example/vip/story")) {
                        ChannelListAdapter.trackArticleClick(mixed_adapter, mixedPos, mixed_adapter.articles, "");
                        int subCategoryId = -1;
                        int articleId = -1;

                        // the last two path segments hold the sub-category id and the article id
                        String[] subString = mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("entity").getString("subHeadline").split("/");
                        // For a subHeadline ending ".../story/12/345?x=1", the last two segments
                        // are "12" and "345?x=1"; the query is cut at "?", giving sub-category 12
                        // and article 345.
                        if (subString.length >= 2) {
                            try {
                                int parsedSubCategoryId = Integer.valueOf(subString[subString.length - 2]);
                                String article_string = subString[subString.length - 1];
                                if (article_string.contains("?")) {
                                    String[] subArticleId = article_string.split("\\?");
                                    articleId = Integer.valueOf(subArticleId[0]);
                                } else
                                    articleId = Integer.valueOf(subString[subString.length - 1]);
                                // The sub-category is stored only after the article id has parsed,
                                // so a NumberFormatException in either part leaves both ids at -1,
                                // and the bundle then carries the string "-1" for each.
                                subCategoryId = parsedSubCategoryId;
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }
                        Intent intent = new Intent(mixed_adapter.context, VipContentActivity.class);
                        Bundle bundle = new Bundle();
                        boolean from_udn = true;
                        bundle.putBoolean("form_udn", from_udn);
                        bundle.putString("push_title", "");
                        bundle.putString("push_subcategory_id", String.valueOf(subCategoryId));
                        bundle.putString("push_art_id", String.valueOf(articleId));
                        bundle.putString("push_url", mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getString("url"));
                        bundle.putBoolean("is_contentClick", false);
                        intent.putExtras(bundle);

                        // The VIP and article screens start only from a MainActivity, with request
                        // code 9997 and a fade transition; any other context gets no screen.
                        if (mixed_adapter.context instanceof MainActivity) {
                            ((MainActivity) mixed_adapter.context).startActivityForResult(intent, 9997);
                            ((MainActivity) mixed_adapter.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    } else if (mixed_adapter.articles.getJSONObject(mixedPos).has("entity") &&
                            mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        // A subHeadline containing "open=" is handed whole to
                        // NewsGlobals.openExternalUrl; the click is not tracked on this path.
                        NewsGlobals.openExternalUrl(mixed_adapter.context, mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("entity").getString("subHeadline"));
                    } else {
                        ChannelListAdapter.trackArticleClick(mixed_adapter, mixedPos, mixed_adapter.articles, "");
                        // The article screen is started as an activity with the row's category and
                        // article ids, headline, URL, channel code and grid span.
                        Intent intent = new Intent(mixed_adapter.context, ContentFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("cateId", mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getInt("categoryId"));
                        bundle.putInt("articleId", mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getInt("articleId"));
                        bundle.putInt("channel_MainType", mixed_adapter.gridSpan);
                        bundle.putString("news_headline", mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("entity").getString("headline"));
                        bundle.putString("cateName", mixed_adapter.adPlacement);
                        bundle.putString("content_url", mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getString("url"));
                        bundle.putString("channel_code", mixed_adapter.category);
                        // The activity's current news items go along as the channel list, so the
                        // content screen can move between articles of this feed.
                        bundle.putSerializable("channel_list", ((MainActivity) mixed_adapter.context).getNewsItems());

                        // Rows without udnMobileType are sent as "news".
                        if (mixed_adapter.articles.getJSONObject(mixedPos).has("udnMobileType"))
                            bundle.putString("udnMobileType", mixed_adapter.articles.getJSONObject(mixedPos).getString("udnMobileType"));
                        else
                            bundle.putString("udnMobileType", "news");

                        // memberOnly is passed only when the row's info carries it; otherwise the
                        // key is absent from the bundle.
                        if (mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").has("memberOnly"))
                            bundle.putInt("memberOnly", mixed_adapter.articles.getJSONObject(mixedPos).getJSONObject("info").getInt("memberOnly"));

                        intent.putExtras(bundle);
                        if (mixed_adapter.context instanceof MainActivity) {
                            ((MainActivity) mixed_adapter.context).startActivityForResult(intent, 9997);
                            ((MainActivity) mixed_adapter.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
            // Mode 0 rows hold a nested "item" array, and the article opened is the element at the
            // adapter's scrollPosition, not the row itself.
            case 0:
                MixedFeedHolder holder = this.holder;
            ChannelListAdapter adapter = this.adapter;
            try {
                // As in the default branch, an "open=" subHeadline goes straight to
                // openExternalUrl; errors in this check are printed and the normal open below then
                // runs.
                if (adapter.articles.getJSONObject(holder.getAdapterPosition()).has("entity") &&
                        adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline").contains("open=")) {
                    NewsGlobals.openExternalUrl(adapter.context, adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("entity").getString("subHeadline"));
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Tracking is given the nested array and scrollPosition with a fixed label, and
                // that same label is sent as cateName below.
                ChannelListAdapter.trackArticleClick(adapter, adapter.scrollPosition, adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item"), "快訊");
                ((MainActivity) adapter.context).mediaActive = Boolean.FALSE;
                Intent intent = new Intent(adapter.context, ContentFragment.class);
                Bundle bundle = new Bundle();
                bundle.putInt("cateId", adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.scrollPosition).getJSONObject("info").getInt("categoryId"));
                bundle.putInt("articleId", adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.scrollPosition).getJSONObject("info").getInt("articleId"));
                bundle.putInt("channel_MainType", adapter.gridSpan);
                bundle.putString("news_headline", adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.scrollPosition).getJSONObject("entity").getString("headline"));
                bundle.putString("cateName", "快訊");
                bundle.putString("channel_code", adapter.category);
                bundle.putString("content_url", adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.scrollPosition).getJSONObject("info").getString("url"));
                // The channel list is built from the nested array only, so the content screen
                // pages through this row's items rather than the whole feed.
                bundle.putSerializable("channel_list", ChannelListAdapter.parseArticles(adapter, adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item")));
                // Unlike the default branch, udnMobileType is read without a fallback; a row
                // lacking it throws here and no screen opens.
                bundle.putString("udnMobileType", adapter.articles.getJSONObject(holder.getAdapterPosition()).getString("udnMobileType"));
                if (adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.scrollPosition).getJSONObject("info").has("memberOnly"))
                    bundle.putInt("memberOnly", adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONArray("item").getJSONObject(adapter.scrollPosition).getJSONObject("info").getInt("memberOnly"));

                intent.putExtras(bundle);
                if (adapter.context instanceof MainActivity) {
                    ((MainActivity) adapter.context).startActivityForResult(intent, 9997);
                    ((MainActivity) adapter.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
            // Mode 1 is the save button: a user who is not logged in is sent to the member login,
            // and nothing is saved.
            case 1:
                // adapter and holder are the locals declared in case 0; a switch body is one
                // scope, so they are only reassigned here and in case 2.
                adapter = this.adapter;
            try {
                if (!NewsGlobals.isLoggedIn) {
                    ((MainActivity) adapter.context).openMemberLogin();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder = this.holder;
            int pos = holder.getAdapterPosition();

            // The save click is tracked before the login result is known to succeed and before the
            // save itself.
            adapter.trackSaveClick(adapter.articles, pos);

            // A selected button means the article is already saved, so this asks for removal; the
            // button flips only when saveOrRemoveArticle returns true, and otherwise keeps its
            // state.
            if (holder.relatedButton.isSelected()) {
                try {
                    if (ChannelListAdapter.saveOrRemoveArticle(adapter, false, adapter.articles.getJSONObject(holder.getAdapterPosition())))
                        holder.relatedButton.setSelected(false);
                    else
                        holder.relatedButton.setSelected(true);
                } catch (JSONException j) {
                    j.printStackTrace();
                }
            } else {
                try {
                    if (ChannelListAdapter.saveOrRemoveArticle(adapter, true, adapter.articles.getJSONObject(holder.getAdapterPosition())))
                        holder.relatedButton.setSelected(true);
                    else
                        holder.relatedButton.setSelected(false);
                } catch (JSONException j) {
                    j.printStackTrace();
                }
            }
            break;
            // Mode 2 plays the row's media: it tracks the click, marks the activity's media as
            // active, and asks the application to play by category and article id.
            case 2:
                holder = this.holder;
            adapter = this.adapter;
            try {
                int mpos = holder.getAdapterPosition();
                adapter.trackItemClick(adapter.articles, mpos);
                final int currentPos = holder.getAdapterPosition();
                MainActivity activity = (MainActivity)adapter.context;
                activity.mediaActive = true;
                UdnNewsApplication app = (UdnNewsApplication) adapter.context.getApplicationContext();
                // The article id is read as an int and passed as a string; a missing "info" or
                // articleId, or a context that is not MainActivity, ends in the catch and nothing
                // plays.
                app.playById(adapter.category, String.valueOf(adapter.articles.getJSONObject(holder.getAdapterPosition()).getJSONObject("info").getInt("articleId")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
