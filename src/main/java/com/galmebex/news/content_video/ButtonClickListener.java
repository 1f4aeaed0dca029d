/*
 * Handles two buttons of a ContentVideoPageFragment, chosen by mode. Mode 0 closes a
 * Fragment_WebMember page shown in the fragment's child container and brings back the activity
 * toolbar. Any other mode plays the reset button's animation and starts an ActionTimer with this
 * listener.
 */
package com.galmebex.news.content_video;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.news.list.ActionTimer;

import com.galmebex.news.R;
import com.galmebex.tools.snslogin.page.Fragment_WebMember;

import java.util.Objects;

public final class ButtonClickListener implements View.OnClickListener {

    public final int mode;

    public final ContentVideoPageFragment fragment;

    public ButtonClickListener(ContentVideoPageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        ContentVideoPageFragment contentVideoPageFragment = this.fragment;
        switch (mode) {
            case 0:
                // Acts only when the container holds a Fragment_WebMember; any other fragment or
                // an empty container leaves the screen unchanged.
                if (contentVideoPageFragment.getChildFragmentManager().findFragmentById(R.id.layout_container) instanceof Fragment_WebMember) {
                    FragmentManager childFragmentManager = contentVideoPageFragment.getChildFragmentManager();
                    // The second resource is the exit animation, which plays on the fragment
                    // removed below.
                    FragmentTransaction createAnimatedTransaction = childFragmentManager.beginTransaction().setCustomAnimations(R.anim.member_translate_stay, R.anim.member_translate_exit);
                    Fragment fragment = contentVideoPageFragment.getChildFragmentManager().findFragmentById(R.id.layout_container);
                    // Cannot fail here, because the instanceof check above already found a
                    // fragment in the container.
                    Objects.requireNonNull(fragment);
                    createAnimatedTransaction.remove(fragment);
                    createAnimatedTransaction.commit();
                    // The visibility changes apply at once, while commit only schedules the
                    // removal. 8 is View.GONE and 0 is View.VISIBLE, so the page's container and
                    // toolbar hide and the activity toolbar shows.
                    contentVideoPageFragment.containerLayout.setVisibility(8);
                    contentVideoPageFragment.toolBarLayout.setVisibility(8);
                    ((ContentVideoActivity) contentVideoPageFragment.activity).toolBarLayout.setVisibility(0);
                    return;
                }
                return;
            default:
                Animation loadAnimation = AnimationUtils.loadAnimation(contentVideoPageFragment.getContext(), R.anim.no_internet_reset_btn_anima);
                contentVideoPageFragment.resetButton.startAnimation(loadAnimation);
                // The timer receives this listener and the value 3.
                new ActionTimer(this, 3).start();
                return;
        }
    }
}
