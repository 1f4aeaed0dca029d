package com.google.gson.internal;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.news.util.DismissListener;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A small listener picked by kind; each kind serves the callers that create it.
 * Kind 10: the dismiss listener of a one-button status dialog (copy confirmation, network error),
 * which has nothing left to do once the dialog is gone.
 * Kind 15: the insets of an article's full-screen video (added over the decor view on API 35,
 * where the window is edge to edge): the video keeps clear of the system bars.
 * Kind 22: the insets of MainActivity's bottom banner on API 35.
 * Kinds 13 and 20: the insets of the news and VIP homes' scroll views on API 35.
 * Kind 19: ConsentManager's consent information could not be updated; ads stay waiting for consent.
 */
public final class AppListener implements DismissListener, OnApplyWindowInsetsListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public AppListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 15: {
                androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
            case 13:
            case 20: {
                // The news home (ChannelMainFragment, kind 13) and the VIP home (ChannelFragment,
                // kind 20), API 35, edge to edge, start below the status bar.
                view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
                return insets;
            }
            case 22: {
                // MainActivity's bottom banner (API 35, edge to edge) sits above the navigation bar.
                view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
                return insets;
            }
            default:
                return insets;
        }
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 10:
            default:
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Kind 19: nothing is started; a later consent update may still allow the ads.
    }
}
