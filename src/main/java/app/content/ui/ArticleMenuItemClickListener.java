/*
 * Handles clicks in the article screen's overflow menu, acting on the article shown on the pager's
 * primary page. The save item needs a logged-in member, or it opens the member list instead. When
 * logged in, it toggles the article between saved and unsaved, both remotely through
 * saveCollectionItem and in the local collection store, and updates the menu icon. The copy-link
 * item delegates to the primary page. The text-size item opens a settings sheet.
 */
package app.content.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import app.iab.TaskDispatcher;
import app.news.util.NewsGlobals;
import app.ui.settings.TextSizeSettingsSheet;
import app.util.AppHelpers;

import com.galmebex.news.R;
import com.galmebex.news.UdnNewsApplication;
import com.galmebex.news.content.util.ArticleResult;
import com.galmebex.news.content_v2.ContentFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final ContentFragment fragment;

    public ArticleMenuItemClickListener(ContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ContentFragment fragment = this.fragment;
        switch (menuItem.getItemId()) {
            case R.id.menu_collect -> {
                try {
                    // Returning true here consumes the click without toggling anything. If the
                    // login check throws, the exception is printed and the code goes on to the
                    // toggle as if the user were logged in.
                    if (!NewsGlobals.isLoggedIn) {
                        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
                            fragment.pagerAdapter.getPrimaryFragment().openMemberList();
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checked state is flipped before the save state is known. The branches below
                // then set it explicitly to match the new save state.
                menuItem.setChecked(!menuItem.isChecked());
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menuItem.setActionView(new View(fragment));
                if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
                    fragment.pagerAdapter.getPrimaryFragment().trackSaveArticle();
                    ArticleResult currentArticle = fragment.pagerAdapter.getPrimaryFragment().article;
                    if (currentArticle != null && currentArticle.getInfo() != null) {
                        // The article ID, as a string, is the key for both the check and the
                        // store. A null collectManager matches neither branch, so nothing is saved
                        // or removed.
                        if (fragment.collectManager != null && fragment.collectManager.isCollected(String.valueOf(currentArticle.getInfo().getArticleId()))) {
                            try {
                                // The remote call comes first and its failure is only printed, so
                                // the local entry is still removed when the remote update throws.
                                NewsGlobals.saveCollectionItem(fragment, "2", String.valueOf(currentArticle.getInfo().getArticleId()), currentArticle.getInfo().getUrl(), false);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            menuItem.setChecked(false);
                            fragment.optionMenu.getMenu().findItem(R.id.menu_collect).setIcon(R.mipmap.icon_love_default);
                            fragment.collectManager.removeCollection(String.valueOf(currentArticle.getInfo().getArticleId()));
                        } else if (fragment.collectManager != null && !fragment.collectManager.isCollected(String.valueOf(currentArticle.getInfo().getArticleId()))) {
                            try {
                                NewsGlobals.saveCollectionItem(fragment, "2", String.valueOf(currentArticle.getInfo().getArticleId()), currentArticle.getInfo().getUrl(), true);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            menuItem.setChecked(true);
                            fragment.optionMenu.getMenu().findItem(R.id.menu_collect).setIcon(R.mipmap.icon_love_selected);
                            try {
                                // The stored copy is the article's JSON plus udnMobileType set to
                                // news. A JSON failure is printed, which skips the local save, but
                                // the icon and checked state have already been updated.
                                JSONObject jSONObject = new JSONObject(ArticleResult.getJSONObject(currentArticle));
                                jSONObject.put("udnMobileType", "news");
                                fragment.collectManager.saveCollection(String.valueOf(currentArticle.getInfo().getArticleId()), fragment.udnMobileType, jSONObject.toString());
                            } catch (JSONException e4) {
                                e4.printStackTrace();
                            }
                            // The search channel is checked before pushNews here, so a pushed
                            // article opened from search takes the search path.
                            if (fragment.channelCode.equals("search")) {
                                ((UdnNewsApplication) fragment.getApplication()).getSettings();
                                AppHelpers.readArticleFields(ArticleResult.getJSONObject(currentArticle));
                            } else if (fragment.pushNews) {
                                ((UdnNewsApplication) fragment.getApplication()).getSettings();
                                AppHelpers.readArticleFieldsLite(ArticleResult.getJSONObject(currentArticle));
                            } else {
                                ((UdnNewsApplication) fragment.getApplication()).getSettings();
                                AppHelpers.readCategoryNames(ArticleResult.getJSONObject(currentArticle));
                            }
                        }
                    }
                }
            }
            case R.id.menu_copy_link -> {
                try {
                    if (fragment.pagerAdapter != null && fragment.pagerAdapter.getPrimaryFragment() != null) {
                        fragment.pagerAdapter.getPrimaryFragment().copyArticleLink();
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
            case R.id.menu_textSetting -> {
                TextSizeSettingsSheet textSizeSettingsSheet = new TextSizeSettingsSheet();
                Bundle bundle = new Bundle();
                bundle.putString("dialog_type", "textSetting");
                textSizeSettingsSheet.setArguments(bundle);
                // The sheet reports setting changes back through a dispatcher that holds this
                // listener.
                textSizeSettingsSheet.settingListener = new TaskDispatcher(this, 14);
                textSizeSettingsSheet.show(fragment.getSupportFragmentManager(), "text");
            }
        }
        // Every path except the not-logged-in save returns false, including the handled copy-link
        // and text-size items.
        return false;
    }
}
