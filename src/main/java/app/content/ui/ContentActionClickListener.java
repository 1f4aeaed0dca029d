/*
 * Serves four different actions of an article page through one click handler, chosen by the kind
 * given at construction. Kind 0 finishes the host, kind 1 hides the adult-content layout and its
 * mask, and kind 2 closes a web member page shown in the fragment's container and brings back the
 * host toolbar. Any other kind plays the retry animation on the no-internet button and starts a
 * ResetAnimationTimer, which reloads the article two seconds later. Kinds 0 to 2 cast the
 * fragment's hostActivity to ContentFragment.
 */
package app.content.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmebex.news.R;
import com.galmebex.news.content_v2.ContentFragment;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;

import java.util.Objects;

/**
 * 4個click listener寫在一起
 * */
public final class ContentActionClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 select their own action; every other value means retry.
     */
    public final int kind;
    public final ArticleFragment owner;

    public ContentActionClickListener(ArticleFragment owner, int index) {
        this.kind = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        ArticleFragment fragment = this.owner;

        switch (kind) {
            case 0: {
                ((ContentFragment) fragment.hostActivity).finish();
                return;
            }
            case 1: {
                ((ContentFragment) fragment.hostActivity).adultLayout.setVisibility(View.GONE);
                ((ContentFragment) fragment.hostActivity).adultLayoutMask.setVisibility(View.GONE);
                return;
            }
            case 2: {
                // Acts only when the container currently holds a Fragment_WebMember; otherwise the
                // click is ignored.
                if (fragment.getChildFragmentManager().findFragmentById(R.id.layout_container) instanceof Fragment_WebMember) {
                    FragmentManager fragmentManager2 = fragment.getChildFragmentManager();
                    // Only the exit animation matters here, since the transaction just removes a
                    // fragment.
                    FragmentTransaction transaction = fragmentManager2.beginTransaction().setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit);
                    Fragment memberFragment = fragment.getChildFragmentManager().findFragmentById(R.id.layout_container);
                    Objects.requireNonNull(memberFragment);
                    transaction.remove(memberFragment);
                    transaction.commit();
                    // After removal, the fragment's own container and toolbar are hidden and the
                    // host toolbar is shown again.
                    fragment.containerLayout.setVisibility(View.GONE);
                    fragment.toolBarLayout.setVisibility(View.GONE);
                    ((ContentFragment) fragment.hostActivity).toolBarLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.no_internet_reset_btn_anima);
                fragment.noInternetResetButton.startAnimation(animation);
                // The timer keeps this listener so that, when it finishes, it can reach the owner
                // fragment to reload the article and stop the animation.
                new ResetAnimationTimer(this).start();
            }
        }
    }
}
