/*
 * Handles the share sheet buttons of VipContentActivity for one link text. Modes 0 and 1 both show
 * a confirmation, log a "copy" share event and then copy the text to the clipboard. Any other mode
 * logs "share_now" and opens the system chooser with the text as subject and body. Share events
 * are logged only when the adapter has a primary fragment, but copying and sharing happen either
 * way.
 */
package com.galmebex.news.vip.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galmebex.news.R;

public final class ShareCopyClickListener implements View.OnClickListener {

    public final VipContentActivity activity;
    public final String text;

    public final int mode;

    public ShareCopyClickListener(VipContentActivity VipContentActivity, String sharedURL, int mode) {
        this.mode = mode;
        this.activity = VipContentActivity;
        this.text = sharedURL;
    }


    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                VipContentActivity vipContentActivity = this.activity;
                // The confirmation appears before the copy, so it shows even when no clipboard
                // service is returned.
                vipContentActivity.showDialog(R.mipmap.icon_tick_toast, "已複製連結");
                if (vipContentActivity.contentAdapter != null && vipContentActivity.contentAdapter.getPrimaryFragment() != null) {
                    vipContentActivity.contentAdapter.getPrimaryFragment().sendShareClickEvent("copy");
                }
                ClipboardManager clipboardManager = (ClipboardManager) vipContentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    // The clip label "copiedText" is only metadata; the copied value is the text
                    // given to the constructor.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copiedText", this.text));
                    return;
                }
                return;
            }
            case 1: {
                VipContentActivity vipContentActivity = this.activity;
                // Mode 1 does exactly what mode 0 does.
                vipContentActivity.showDialog(R.mipmap.icon_tick_toast, "已複製連結");
                if (vipContentActivity.contentAdapter != null && vipContentActivity.contentAdapter.getPrimaryFragment() != null) {
                    vipContentActivity.contentAdapter.getPrimaryFragment().sendShareClickEvent("copy");
                }
                ClipboardManager clipboardManager = (ClipboardManager) vipContentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copiedText", this.text));
                    return;
                }
                return;
            }
            default: {
                VipContentActivity vipContentActivity = this.activity;
                if (vipContentActivity.contentAdapter != null && vipContentActivity.contentAdapter.getPrimaryFragment() != null) {
                    vipContentActivity.contentAdapter.getPrimaryFragment().sendShareClickEvent("share_now");
                }
                // ACTION_SEND with text/plain inside a chooser lets the user pick any app that
                // accepts plain text, and it shows the picker even if a default app is set.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String str = this.text;
                intent.putExtra(Intent.EXTRA_SUBJECT, str);
                intent.putExtra(Intent.EXTRA_TEXT, str);
                vipContentActivity.startActivity(Intent.createChooser(intent, "選擇分享方式"));
                return;
            }
        }
    }
}
