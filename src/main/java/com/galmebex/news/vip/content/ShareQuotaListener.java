/*
 * Updates VipContentActivity from the share-quota response. When "state" is false it shows the
 * quota panel for the current orientation, with the remaining count, the total, a progress bar and
 * a produce-link button. When "state" is true it shows the share-success panel and binds the
 * returned url. Any exception shows an error dialog.
 */
package com.galmebex.news.vip.content;

import android.view.View;

import app.async.SuccessCallback;
import com.galmebex.news.R;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

public final class ShareQuotaListener implements SuccessCallback {

    public final VipContentActivity activity;

    public ShareQuotaListener(VipContentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onReceiveSuccess(JSONObject result) {

        try {

            // The loading view is hidden first, so it goes away even when parsing fails later.
            this.activity.loadingView.setVisibility(View.GONE);

            // A missing "state" key throws JSONException and leads to the error dialog in the
            // catch block.
            if (!result.getBoolean("state")) {

                // Despite its name, currentUsedQuota holds total_quota minus current_used_quota,
                // which is the number of shares left. For example, a total of 10 with 3 used gives
                // 7.
                int currentUsedQuota = result.getJSONObject("share_quota").getInt("total_quota") - result.getJSONObject("share_quota").getInt("current_used_quota");

                if (activity.isPortrait()) {

                    activity.findViewById(R.id.vip_share_portrait).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.vip_share_land).setVisibility(View.GONE);
                    activity.findViewById(R.id.vip_share_bottom_land).setVisibility(View.GONE);
                    activity.findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.VISIBLE);

                } else {

                    activity.findViewById(R.id.vip_share_land).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.vip_share_portrait).setVisibility(View.GONE);
                    activity.findViewById(R.id.vip_share_bottom_land).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.GONE);
                }

                activity.quotaUsedText.setText(String.valueOf(currentUsedQuota));

                // With zero left, the count and the button turn gray; otherwise the count uses the
                // current_used_quota color and the button gets the red background.
                if (0 == currentUsedQuota) {

                    activity.quotaUsedText.setTextColor(ContextCompat.getColor(activity, R.color.Gray1));
                    activity.produceLinkText.setBackgroundResource(R.drawable.bg_gray_button_round);

                } else {

                    activity.quotaUsedText.setTextColor(ContextCompat.getColor(activity, R.color.current_used_quota));
                    activity.produceLinkText.setBackgroundResource(R.drawable.bg_red_button_round);
                }

                activity.quotaTotalText.setText(result.getJSONObject("share_quota").getString("total_quota"));

                // This is the integer percentage of shares left: 7 of 10 gives 70 and 1 of 3 gives
                // 33. A total of 0 throws ArithmeticException, which ends in the error dialog.
                int complete = (currentUsedQuota * 100) / result.getJSONObject("share_quota").getInt("total_quota");
                activity.quotaProgressBar.setProgress(complete);

                // VipOptionClickListener gets the remaining count as its position with action 0,
                // so when zero are left a tap does nothing.
                activity.produceLinkText.setOnClickListener(new VipOptionClickListener(currentUsedQuota, 0, this));

            } else if (result.getBoolean("state")) {

                // The response's "expire_time" becomes the share title.
                activity.shareTitle = result.getString("expire_time");

                if (activity.isPortrait()) {

                    activity.findViewById(R.id.vip_share_success_portrait).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.vip_share_success_land).setVisibility(View.GONE);
                    activity.findViewById(R.id.vip_share_bottom_land).setVisibility(View.GONE);
                    activity.findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.VISIBLE);

                } else {

                    activity.findViewById(R.id.vip_share_success_land).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.vip_share_success_portrait).setVisibility(View.GONE);
                    activity.findViewById(R.id.vip_share_bottom_land).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.vip_share_bottom_portrait).setVisibility(View.GONE);
                }

                // The quota panels are hidden in both orientations so they do not show alongside
                // the success panel.
                activity.findViewById(R.id.vip_share_portrait).setVisibility(View.GONE);
                activity.findViewById(R.id.vip_share_land).setVisibility(View.GONE);

                activity.bindShareInfo(result.getString("url"),  true);

            } else {

                activity.showDialog(R.mipmap.icon_alert_l,  "出現錯誤請重新嘗試");
            }

        } catch (Exception e) {

            activity.showDialog(R.mipmap.icon_alert_l, "出現錯誤請重新嘗試");

            e.printStackTrace();
        }
    }
}
