/*
 * Handles taps on channel-list rows. It reads the tapped row's JSON from the adapter's articles
 * array at the holder's adapter position, which is read at click time rather than at construction,
 * and dispatches on kind. Depending on kind and the row's fields, a tap toggles the saved state,
 * starts playback through the application object, or opens a browser, the live-channel screen, the
 * VIP screen or the content screen. Screens started for a result go through the adapter's context
 * only when that context is a MainActivity, with fade transitions. JSON lookup failures are
 * printed rather than thrown.
 */
package app.news.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmebex.lib.inappbrowser.InAppBrowserActivity;
import com.galmebex.news.MainActivity;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.channel.live.ChannelLiveActivity;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.news.vip.content.VipContentActivity;

import viewholder.ArticleViewHolder;
import app.news.util.NewsGlobals;

import org.json.JSONException;

import java.util.Locale;

// kind 0: save toggle, 1: play item, 2: open article, other: open quick-news item
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; values other than 0, 1 and 2 all take the default branch.
     */
    public final int kind;
    /**
     * Supplies the articles array, context, category and the other list state read on every tap.
     */
    public final ChannelListAdapter adapter;
    /**
     * Supplies the current adapter position and, for some kinds, the views whose state the tap
     * changes.
     */
    public final ArticleViewHolder holder;

    /**
     * Argument order here is adapter, holder, kind, which differs from the other constructor's
     * adapter, int, holder.
     */
    public ItemClickListener(ChannelListAdapter adapter, ArticleViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                final ArticleViewHolder holders0 = this.holder;
                final ChannelListAdapter listener0 = this.adapter;
                try {
                    // Logged-out users are sent to the member list instead of saving. If that step
                    // throws, the exception is printed and the click ends without saving.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) listener0.context).openMemberLogin();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The tap is tracked before saving. If the holder is no longer bound,
                // getAdapterPosition returns NO_POSITION (-1), and getJSONObject(-1) below then
                // throws JSONException, which is printed, so nothing is saved.
                listener0.trackSaveClick(listener0.articles, holders0.getAdapterPosition());
                // The button's selected state stands for "saved". A selected button asks for
                // removal (false) and an unselected one asks for saving (true). The state flips
                // only when saveOrRemoveArticle returns true. For example, selected plus a false
                // result leaves it selected.
                if (holders0.relatedButton.isSelected()) {
                    try {
                        if (!ChannelListAdapter.saveOrRemoveArticle(listener0, false, listener0.articles.getJSONObject(holders0.getAdapterPosition()))) {
                            holders0.relatedButton.setSelected(true);
                        } else {
                            holders0.relatedButton.setSelected(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        if (!ChannelListAdapter.saveOrRemoveArticle(listener0, true, listener0.articles.getJSONObject(holders0.getAdapterPosition()))) {
                            holders0.relatedButton.setSelected(false);
                        } else {
                            holders0.relatedButton.setSelected(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;
            case 1:
                final RecyclerView.ViewHolder radioViewHolders0 = this.holder;
                final ChannelListAdapter listener1 = this.adapter;
                // mediaActive is set before the lookups, so it stays true even if the id lookup or
                // playback below throws.
                try {
                    ((MainActivity) listener1.context).mediaActive = true;
                    // The item is tracked, then played by its info.articleId turned into a string;
                    // for example, 123 becomes "123".
                    listener1.trackItemClick(listener1.articles, radioViewHolders0.getAdapterPosition());
                    ((UdnNewsApplication) listener1.context.getApplicationContext()).
                            playById(listener1.category, String.valueOf(listener1.articles.getJSONObject(radioViewHolders0.getAdapterPosition()).getJSONObject("info").getInt("articleId")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                final ArticleViewHolder holders2 = this.holder;
                final ChannelListAdapter listener2 = this.adapter;

                // Video rows are handed to the adapter's openVideo. An exception here is printed
                // and control falls through to the topic check below instead of ending the tap.
                try {
                    if (listener2.category.equals("video")) {
                        listener2.openVideo(listener2.articles.getJSONObject(holders2.getAdapterPosition()));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (listener2.category.equals("topic")) {
                        final String url = listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                .getJSONObject("info").getString("url");
                        // The row's info.url is passed through buildTrackedUrl first, so the host
                        // test and cookies below apply to the resulting URL.
                        String completeUrl = NewsGlobals.buildTrackedUrl(listener2.context, url);
                        // Topic hosts open in the in-app browser after the member cookies are set
                        // for that URL. Any other host goes to the system through an ACTION_VIEW
                        // intent.
                        if (isTopicHost(completeUrl)) {
                            NewsGlobals.setWebCookies(completeUrl, NewsGlobals.memberCookies);
                            InAppBrowserActivity.open(listener2.context, completeUrl);
                        } else {
                            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(completeUrl));
                            listener2.context.startActivity(intent);
                        }
                        return;
                    } else if (listener2.category != null && !listener2.category.equals("collection") &&
                            listener2.displayStyle != 99 &&
                            listener2.articles.getJSONObject(holders2.getAdapterPosition()).has("info") &&
                            listener2.articles.getJSONObject(holders2.getAdapterPosition()).getJSONObject("info")
                                    .getInt("docType") == 2) {
                        // Outside the collection category, with displayStyle not 99, a row whose
                        // info.docType is 2 opens its URL in the in-app browser and skips the
                        // screens below.
                        ChannelListAdapter.openInAppBrowser(listener2, listener2.context, listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                .getJSONObject("info").getString("url"));
                        return;
                    }

                    // The headline colour is changed before the videoPlus, live and VIP checks, so
                    // those rows get it too.
                    ChannelListAdapter.applyReadTextColor(listener2, holders2.headlineText, listener2.articles.getJSONObject(holders2.getAdapterPosition()));

                    // A videoPlus row ends the tap here with no screen opened; only the headline
                    // colour above has changed.
                    if (listener2.articles.getJSONObject(holders2.getAdapterPosition()).has("udnMobileType") &&
                            listener2.articles.getJSONObject(holders2.getAdapterPosition()).getString("udnMobileType").equals("videoPlus")) {
                        return;
                    } else {
                        // In the live channel, the whole news JSON from MainActivity and the
                        // tapped row's id are passed to ChannelLiveActivity.
                        if (listener2.category.equals(NewsGlobals.liveChannelId)) {
                            Intent intent = new Intent(listener2.context, ChannelLiveActivity.class);
                            intent.putExtra("video_list", ((MainActivity) listener2.context).getNewsJson().toString());
                            intent.putExtra("video_id", listener2.articles.getJSONObject(holders2.getAdapterPosition()).getString("id"));
                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing live screen in the task
                            // and clears the activities above it, rather than stacking another
                            // copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            listener2.context.startActivity(intent);
                            return;
                        }
                        ((MainActivity) listener2.context).mediaActive = false;
                        // A sub-headline containing the VIP story marker routes to
                        // VipContentActivity, and a missing entity throws JSONException, which
                        // ends the tap.
                        if (listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                .getJSONObject("entity").getString("subHeadline")
                                .contains("vip.galmebex.com/vip/story")) {

                            ChannelListAdapter.trackArticleClick(listener2, holders2.getAdapterPosition(), listener2.articles, "");
                            String[] vip_url = listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                    .getJSONObject("entity").getString("subHeadline").split("/");
                            // -1 stays in both extras whenever the path cannot be parsed into
                            // numbers.
                            int push_subid = -1, push_artid = -1;
                            if (vip_url.length >= 2) {
                                try {
                                    // The last two slash-separated parts are taken as sub-id and
                                    // article id, and a query is cut off the article id. For
                                    // example, ".../story/12/3456?a=1" gives 12 and 3456.
                                    int subid = Integer.valueOf(vip_url[vip_url.length - 2]);
                                    String artid = vip_url[vip_url.length - 1];
                                    if (artid.contains("?")) {
                                        push_artid = Integer.valueOf(artid.split("\\?")[0]);
                                    } else {
                                        push_artid = Integer.valueOf(vip_url[vip_url.length - 1]);
                                    }
                                    // push_subid is assigned only after the article id parses, so
                                    // one bad part leaves both values at -1.
                                    push_subid = subid;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }
                            Intent intent = new Intent(listener2.context, VipContentActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putBoolean("form_udn", true);
                            bundle.putString("push_subcategory_id", String.valueOf(push_subid));
                            bundle.putString("push_art_id", String.valueOf(push_artid));
                            bundle.putString("push_url", listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                    .getJSONObject("info").getString("url"));
                            bundle.putBoolean("is_contentClick", false);
                            intent.putExtras(bundle);
                            // If the context is not a MainActivity, nothing is started, but the
                            // tap still returns.
                            if (listener2.context instanceof MainActivity) {
                                ((MainActivity) listener2.context).startActivityForResult(intent, 9997);
                                ((MainActivity) listener2.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }

                            return;
                        }
                    }

                } catch (JSONException e) {
                    // Any JSON failure in this block ends the tap, so the open= check and the
                    // content screen below are skipped.
                    e.printStackTrace();
                    return;
                }
                try {
                    // A sub-headline containing "open=" is handed whole to openExternalUrl instead
                    // of opening the content screen. Exceptions here are printed and the content
                    // screen is tried next.
                    if (listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .has("entity") && listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(listener2.context, listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                .getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Tracking runs before the extras are read, so it is recorded even if a
                    // missing key below stops the launch.
                    ChannelListAdapter.trackArticleClick(listener2, holders2.getAdapterPosition(), listener2.articles, "");
                    Intent intent = new Intent(listener2.context, ContentFragment.class);
                    final Bundle bundle = new Bundle();
                    bundle.putInt("cateId", listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .getJSONObject("info").getInt("categoryId"));
                    bundle.putInt("articleId", listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .getJSONObject("info").getInt("articleId"));
                    // gridSpan from the adapter travels as channel_MainType, and adPlacement as
                    // cateName.
                    bundle.putInt("channel_MainType", listener2.gridSpan);
                    bundle.putString("news_headline", listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .getJSONObject("entity").getString("headline"));
                    bundle.putString("cateName", listener2.adPlacement);
                    bundle.putString("content_url", listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .getJSONObject("info").getString("url"));
                    bundle.putString("channel_code", listener2.category);
                    bundle.putSerializable("channel_list", ((MainActivity) listener2.context).getNewsItems());
                    // The mobile-type extra falls back to "news" when the row lacks the key.
                    if (listener2.articles.getJSONObject(holders2.getAdapterPosition()).has("udnMobileType")) {
                        bundle.putString("udnMobileType", listener2.articles.getJSONObject(holders2.getAdapterPosition()).getString("udnMobileType"));
                    } else {
                        bundle.putString("udnMobileType", "news");
                    }

                    // memberOnly is added only when info carries it, so the receiver sees no key
                    // at all otherwise.
                    if (listener2.articles.getJSONObject(holders2.getAdapterPosition())
                            .getJSONObject("info").has("memberOnly")) {
                        bundle.putInt("memberOnly", listener2.articles.getJSONObject(holders2.getAdapterPosition())
                                .getJSONObject("info").getInt("memberOnly"));
                    }
                    intent.putExtras(bundle);
                    if (listener2.context instanceof MainActivity) {
                        ((MainActivity) listener2.context).startActivityForResult(intent, 9997);
                        ((MainActivity) listener2.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Quick-news rows hold a nested "item" array. The entry opened is chosen by the
                // adapter's scrollPosition, not by the holder's position.
                final ArticleViewHolder holders = this.holder;
                final ChannelListAdapter listener = this.adapter;
                try {
                    // The "open=" test reads the outer row's entity, not the entity of the nested
                    // entry chosen by scrollPosition.
                    if (listener.articles.getJSONObject(holders.getAdapterPosition()).has("entity") &&
                            listener.articles.getJSONObject(holders.getAdapterPosition())
                                    .getJSONObject("entity").getString("subHeadline").contains("open=")) {
                        NewsGlobals.openExternalUrl(listener.context, listener.articles.getJSONObject(holders.getAdapterPosition())
                                .getJSONObject("entity").getString("subHeadline"));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Tracking passes scrollPosition and the nested array with the fixed label
                    // that is also sent as cateName.
                    ChannelListAdapter.trackArticleClick(listener, listener.scrollPosition,
                            listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item"), "\u5feb\u8a0a");

                    ((MainActivity) listener.context).mediaActive = false;
                    Intent intent = new Intent(listener.context, ContentFragment.class);
                    final Bundle bundle = new Bundle();
                    bundle.putInt("cateId", listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")
                            .getJSONObject(listener.scrollPosition).getJSONObject("info").getInt("categoryId"));
                    bundle.putInt("articleId", listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")
                            .getJSONObject(listener.scrollPosition).getJSONObject("info").getInt("articleId"));
                    bundle.putInt("channel_MainType", listener.gridSpan);
                    bundle.putString("news_headline", listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")
                            .getJSONObject(listener.scrollPosition).getJSONObject("entity").getString("headline"));
                    bundle.putString("cateName", "\u5feb\u8a0a");
                    bundle.putString("channel_code", listener.category);
                    bundle.putString("content_url", listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")
                            .getJSONObject(listener.scrollPosition).getJSONObject("info").getString("url"));
                    // The channel list passed on is parsed from the nested array only, not from
                    // the whole feed.
                    bundle.putSerializable("channel_list", ChannelListAdapter.parseArticles(listener, listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")));

                    // Unlike the article branch, this has no default, so a missing key throws
                    // JSONException and nothing is launched.
                    bundle.putString("udnMobileType", listener.articles.getJSONObject(holders.getAdapterPosition()).getString("udnMobileType"));
                    if (listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")
                            .getJSONObject(listener.scrollPosition).getJSONObject("info").has("memberOnly")) {
                        bundle.putInt("memberOnly", listener.articles.getJSONObject(holders.getAdapterPosition()).getJSONArray("item")
                                .getJSONObject(listener.scrollPosition).getJSONObject("info").getInt("memberOnly"));
                    }
                    intent.putExtras(bundle);
                    if (listener.context instanceof MainActivity) {
                        ((MainActivity) listener.context).startActivityForResult(intent, 9997);
                        ((MainActivity) listener.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Matches the topic host by parsing the URL's host, so the path and query are never compared.
     * A URL with no host returns false.
     */
    private static boolean isTopicHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lowercasing with Locale.ROOT makes the comparison case-insensitive regardless of the
        // device locale.
        host = host.toLowerCase(Locale.ROOT);
        // Matches the exact host or any subdomain of it. The leading dot means a host that only
        // ends in the same letters, with no dot boundary, does not match.
        return host.equals("topic.galmebex.com") || host.endsWith(".topic.galmebex.com");
    }

    // Always handles article clicks; the int argument is not used.
    public ItemClickListener(ChannelListAdapter adapter, int index, ArticleViewHolder holder) {
        this.kind = 2;
        this.adapter = adapter;
        this.holder = holder;
    }

}
