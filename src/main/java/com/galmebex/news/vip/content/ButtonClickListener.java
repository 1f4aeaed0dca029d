/*
 * Dialog button listener that keeps the index it was built with and does nothing when a button is
 * clicked.
 */
package com.galmebex.news.vip.content;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public ButtonClickListener(int which) {
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 各按鈕皆不需額外處理
    }
}
