/*
 * Decides whether MainActivity's announcement layout is shown, and every path here that hides it
 * also calls showUpdateDialog. postMessage hands its text to a PostMessageTask queued on the UI
 * thread and prints any failure to queue it.
 */
package app.main.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.news.util.NewsGlobals;

import com.galmebex.news.MainActivity;

/**
 * Controls the visibility of the announcement banner of MainActivity and posts messages to the UI thread.
 */
public final class MainViewController {

    public final MainActivity activity;

    public MainViewController(MainActivity activity) {
        this.activity = activity;
    }

    public void setBannerVisible(boolean index) {
        if (index) {
            activity.announceLayout.setVisibility(View.VISIBLE);
        } else {
            activity.announceLayout.setVisibility(View.GONE);
            activity.showUpdateDialog();
        }
    }

    public void updateBannerVisibility(String mobileType, String targetVersion, boolean includeVersionAlert) {
        if (includeVersionAlert) {
            // Mobile type "1" compares installed version codes; any other type, null included,
            // compares version names with targetVersion.
            if (mobileType != null && mobileType.equals("1")) {
                String mCurrentSource = NewsGlobals.lastCategoryName;
                boolean showBanner = false;
                try {
                    int curCode = activity.getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    int oldCode = defaultSharedPreferences.getInt("VERSION_KEY_NEW", 0);
                    // The current code is stored before the check, so the banner can show only on
                    // the first call after an upgrade, because later calls see equal codes.
                    defaultSharedPreferences.edit().putInt("VERSION_KEY_NEW", curCode).apply();
                    // Reduces to oldCode != 0, curCode > oldCode and oldCode < 86. An upgrade from
                    // 80 to 90 shows the banner, while a first install (stored 0) or an upgrade
                    // from 90 does not, and a failed lookup leaves it false.
                    showBanner = (oldCode != 0 || curCode <= oldCode) && oldCode != 0 && curCode > oldCode && oldCode < 86;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (showBanner) {
                    activity.announceLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.announceLayout.setVisibility(View.GONE);
                    activity.showUpdateDialog();
                }

            } else {
                // Shows the banner when compareVersion returns 0 or 1. Other results leave the
                // layout as it is and skip the update dialog.
                if (MainActivity.compareVersion(MainActivity.getVersionName(activity), targetVersion) == 0 || MainActivity.compareVersion(MainActivity.getVersionName(activity), targetVersion) == 1) {
                    activity.announceLayout.setVisibility(View.VISIBLE);
                }

            }
        } else {
            activity.announceLayout.setVisibility(View.GONE);
            activity.showUpdateDialog();
        }
    }

    public void postMessage(String message) {
        try {
            activity.runOnUiThread(new PostMessageTask(0,this,message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetLayout() {
        activity.showUpdateDialog();
    }
}
