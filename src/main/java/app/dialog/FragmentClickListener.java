/*
 * Sends a click to the fragment, or to the activity that hosts it, based on the action number
 * fixed at construction. Each branch gets the context through requireContext and wraps its call in
 * a try/catch that prints the stack trace. A failing call is therefore absorbed, and the click has
 * no further effect.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.news.util.HamiMemberManager;

import com.galmebex.news.MainActivity;

/**
 * Member screen click handler. Action 0 and any unlisted action show the member dialog, 1 opens
 * the member list, and 2 creates a HamiMemberManager with 3.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final int action;
    public final HamiFragment fragment;

    public FragmentClickListener(final HamiFragment fragment, final int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                HamiFragment fragment = this.fragment;
                if (fragment.requireContext() != null) {
                    try {
                        fragment.showHamiDialog();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case 1: {
                HamiFragment fragment = this.fragment;
                Context requireContext = fragment.requireContext();
                if (requireContext != null) {
                    try {
                        ((MainActivity) requireContext).openMemberLogin();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                break;
            }
            case 2: {
                HamiFragment fragment = this.fragment;
                Context requireContext2 = fragment.requireContext();
                if (requireContext2 != null) {
                    try {
                        // The manager instance is not kept, so anything this action does has to
                        // happen inside its constructor.
                        new HamiMemberManager(requireContext2, 3);
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
                break;
            }
            // Codes other than 0, 1 and 2 behave exactly like action 0.
            default: {
                HamiFragment fragment = this.fragment;
                if (fragment.requireContext() != null) {
                    try {
                        fragment.showHamiDialog();
                    } catch (Exception ex4) {
                        ex4.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
