/*
 * Handles clicks on a SupplementFragment's controls, each acting on the article at
 * fragment.position in fragment.channelList. Mode 1 opens that article with text-to-speech using
 * info.memberOnly and info.articleId. Mode 0 applies the read color to the title and opens the VIP
 * content. Any other mode toggles the saved state, or sends guests to member login instead. All
 * calls go through the static SupplementFragment.presenter, read at click time.
 */
package app.feed2;

import android.view.View;

import app.news.util.NewsGlobals;
import com.galmebex.news.MainActivity;

// SupplementFragment 點擊監聽
public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final SupplementFragment fragment;

    public FragmentClickListener(SupplementFragment view, int index) {
        this.fragment = view;
        this.mode = index;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                try {
                    // articleId is passed as a string while memberOnly stays an int; a missing
                    // info key throws and is only logged.
                    SupplementFragment.presenter.openArticleWithTts(fragment.channelList.getJSONObject(fragment.position).getJSONObject("info").getInt("memberOnly"), String.valueOf(fragment.channelList.getJSONObject(fragment.position).getJSONObject("info").getInt("articleId")), fragment.position, fragment.channelList, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // 登入不足
                try {
                    // Guests go to the member list and nothing is saved. An exception in this
                    // check ends the click.
                    if (!NewsGlobals.isLoggedIn) {
                        ((MainActivity) fragment.getContext()).openMemberLogin();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                // The button's selected state stands for "saved", so a selected button asks to
                // remove (false) and an unselected one asks to save (true). A true result flips
                // the button, and a false result leaves it in its old state.
                try {
                    // 加入 / 移除收藏
                    if (fragment.collectionButton.isSelected()) {
                        try {
                            if (SupplementFragment.presenter.saveOrRemoveArticle(fragment.channelList.getJSONObject(fragment.position), false)) {
                                fragment.collectionButton.setSelected(false);
                            } else {
                                fragment.collectionButton.setSelected(true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            if (SupplementFragment.presenter.saveOrRemoveArticle(fragment.channelList.getJSONObject(fragment.position), true)) {
                                fragment.collectionButton.setSelected(true);
                            } else {
                                fragment.collectionButton.setSelected(false);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    // The save event is sent after either branch, even when the save or remove
                    // call returned false or threw.
                    SupplementFragment.presenter.sendSaveEvent(fragment.getContext(), fragment.position, fragment.channelList, fragment.listPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                break;
            case 0:
                try {

                    SupplementFragment.applyReadColor(fragment, fragment.titleView, fragment.channelList.getJSONObject(fragment.position));
                    SupplementFragment.presenter.openVipContent(fragment.channelList,fragment.position,fragment.subCategoryName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
