/*
 * Handles the items of the VIP article's options menu. Collect requires login: a logged-out user
 * is sent to the member login page. Otherwise the item's checked state and icon, the remote
 * collection and the local collection store are toggled for the primary fragment's article, the
 * same way CollectClickListener does it. Share uses the activity's shareLink in the newsroom
 * channel and otherwise the fragment's own share. Copy-link is delegated to the fragment, and text
 * settings open in a ToolSheetDialog. Every path returns false except the logged-out collect path,
 * which returns true.
 */
package com.galmebex.news.vip.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import app.core.UiDelegate;
import app.settings.sheet.ToolSheetDialog;
import app.news.store.NewsDatabase;
import app.news.util.NewsGlobals;

import com.galmebex.news.R;
import com.galmebex.news.content.util.ArticleResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VipContentActivity activity;

    public MenuItemClickListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem v_) {
        ArticleResult article;

        switch (v_.getItemId()) {
            case R.id.menu_collect: {
                try {
                    // Login is checked first. If the check or the login redirect throws, the
                    // exception is printed and the toggle carries on as if the user were logged
                    // in.
                    if (!NewsGlobals.isLoggedIn) {
                        if (activity.contentAdapter != null &&
                                activity.contentAdapter.getPrimaryFragment() != null) {
                            // Index 0 with the login label opens the member page; the false flag
                            // differs from the paywall path in VipContentClickListener, which
                            // passes true.
                            activity.contentAdapter.getPrimaryFragment()
                                    .openMemberList(0, "登入", false);
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checked state is flipped at once and set explicitly below after the store is
                // consulted; if no article or store is available, this flip is the only change.
                v_.setChecked(!v_.isChecked());

                VipContentActivity activity = this.activity;

                v_.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                v_.setActionView(new View(activity));

                if (activity.contentAdapter != null &&
                        activity.contentAdapter.getPrimaryFragment() != null) {
                    activity.contentAdapter.getPrimaryFragment().sendSaveArticleEvent(false);
                    article = activity.contentAdapter.getPrimaryFragment().article;

                    if (article != null && article.getInfo() != null) {
                        NewsDatabase collectionStore = activity.collectionStore;

                        // A collected article is reported with false, unchecked, given the default
                        // icon and removed from the local store.
                        if (collectionStore != null &&
                                collectionStore.isVipCollected(
                                        String.valueOf(article.getInfo().getArticleId()))) {
                            try {
                                NewsGlobals.saveCollectionItem(
                                        activity,
                                        "8799",
                                        String.valueOf(article.getInfo().getArticleId()),
                                        String.valueOf(article.getInfo().getUrl()),
                                        false
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            v_.setChecked(false);
                            // v_ is reassigned to the item found in the activity's option menu, so
                            // the icon change applies to that menu's collect item.
                            v_ = activity.optionMenu.getMenu().findItem(R.id.menu_collect);
                            v_.setIcon(R.mipmap.icon_content_love_default);
                            activity.collectionStore.removeVipCollection(
                                    String.valueOf(article.getInfo().getArticleId()));
                        } else {
                            collectionStore = activity.collectionStore;

                            // With a null store neither branch runs, leaving only the flipped
                            // checked state and the blank action view.
                            if (collectionStore != null &&
                                    !collectionStore.isVipCollected(
                                            String.valueOf(article.getInfo().getArticleId()))) {
                                try {
                                    NewsGlobals.saveCollectionItem(
                                            activity,
                                            "8799",
                                            String.valueOf(article.getInfo().getArticleId()),
                                            String.valueOf(article.getInfo().getUrl()),
                                            true
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                v_.setChecked(true);
                                v_ = activity.optionMenu.getMenu().findItem(R.id.menu_collect);
                                v_.setIcon(R.mipmap.icon_content_love_selected);
                                try {
                                    // The article JSON is parsed again to add the "udnMobileType"
                                    // key. A parse failure is printed and nothing is stored
                                    // locally, though the icon already shows selected.
                                    String dbData = ArticleResult.getJSONObject(article);
                                    JSONObject jsonObject = new JSONObject(dbData);

                                    jsonObject.put("udnMobileType", "news");
                                    activity.collectionStore.saveVipCollection(
                                            String.valueOf(article.getInfo().getArticleId()),
                                            activity.udnMobileType,
                                            jsonObject.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                "search".equals(activity.channelCode);
                            }
                        }
                    }
                }
                break;
            }
            case R.id.menu_share: {
                // In the newsroom channel, a non-null shareLink opens the system chooser.
                // shareArticle then does not run.
                if("newsroom".equals(activity.channelCode)) {
                    if (activity.shareLink != null) {
                        Intent intent = new Intent();

                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, activity.shareLink);// message.
                        intent.setType("text/plain");
                        activity.startActivity(
                                Intent.createChooser(
                                        intent, activity.getResources().getText(R.string.share_title)
                                )
                        );// choose app.
                        return false;
                    }
                }

                // In any other channel, or when shareLink is null, the fragment builds and sends
                // its own share.
                if (activity.contentAdapter != null &&
                        activity.contentAdapter.getPrimaryFragment() != null) {
                    activity.contentAdapter.getPrimaryFragment().shareArticle();
                }
                return false;
            }
            case R.id.menu_copy_link: {
                // An exception from copyArticleLink is printed and falls through to the final
                // return false.
                try {
                    if (activity.contentAdapter != null &&
                            activity.contentAdapter.getPrimaryFragment() != null) {
                        activity.contentAdapter.getPrimaryFragment().copyArticleLink();
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.menu_textSetting: {
                // The sheet opens with dialog type "textSetting" and takes as its settings store a
                // UiDelegate with code 21 that holds this listener.
                ToolSheetDialog dialog = new ToolSheetDialog();
                Bundle args = new Bundle();

                args.putString("dialog_type", "textSetting");
                dialog.setArguments(args);
                dialog.settingsStore = new UiDelegate(this, 21);
                dialog.show(this.activity.getSupportFragmentManager(), "text");
                return false;
            }
        }
            
        return false;
    }
}
